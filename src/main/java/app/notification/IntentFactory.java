package app.notification;

import android.content.Context;
import android.content.Intent;

import app.base.ActivityRoutes;
import app.core.TextDecoder;

import com.quaravik.android.notify.OutsideDispatcherActivity;

import org.jetbrains.annotations.NotNull;

public final class IntentFactory {
    @NotNull
    public final static String EXTRA_PAYLOAD = TextDecoder.decodeString("");
    @NotNull
    public final static String ACTION_TAG = TextDecoder.decodeString("");
    @NotNull
    public final static String KEY_TAG = TextDecoder.decodeString("");
    @NotNull
    public final static IntentFactory INSTANCE = new IntentFactory();

    public IntentFactory() {
    }

    @NotNull
    public final Intent createIntent(@NotNull Context context, @NotNull ActivityRoutes route) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");

        Intent intent = new Intent(context, OutsideDispatcherActivity.class);
        intent.addFlags(268435456);
        intent.putExtra(EXTRA_PAYLOAD, route);
        return intent;
    }
}
