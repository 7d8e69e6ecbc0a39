/*
 * Notifies every UserPresentNotifier listener whenever a broadcast arrives, without checking the
 * intent's action.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class UserPresentReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        Iterator<UserPresentNotifier.UserPresentListener> it = UserPresentNotifier.listeners.iterator();
        while (it.hasNext()) {
            // Listeners run one after another, so an exception from one ends the loop before the
            // rest are called.
            it.next().onUserPresent();
        }
    }
}
