/*
 * Calls onTick on every TimeTickNotifier listener for any broadcast, ignoring both context and
 * intent, which may therefore be null.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

public final class TimeTickReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        Iterator<TimeTickNotifier.TimeTickListener> it = TimeTickNotifier.listeners.iterator();
        while (it.hasNext()) {
            it.next().onTick();
        }
    }
}
