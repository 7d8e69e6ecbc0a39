/*
 * Adapts a Kotlin no-argument function to a BroadcastReceiver, so that each broadcast delivered to
 * it runs the callback.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.TextDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallbackReceiver extends BroadcastReceiver {
    @NotNull
    public final Function0<Unit> callback;

    public CallbackReceiver(@NotNull Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(@NotNull Context context, @Nullable Intent intent) {
        TextDecoder.decodeString("");
        // The context and intent are ignored, so any delivered intent, including a null one,
        // triggers the same call; which broadcasts arrive depends only on the IntentFilter used
        // when the receiver is registered.
        this.callback.invoke();
    }
}
