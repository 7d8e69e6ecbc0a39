/*
 * Updates ScreenStateNotifier.screenOn from screen broadcasts and then notifies every screen-state
 * listener; other actions leave the flag alone.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        String action = intent.getAction();
        if (action != null) {
            int iHashCode = action.hashCode();
            // The hash code selects a candidate action and equals confirms it, so a collision
            // returns without touching state.
            if (iHashCode != -2128145023) {
                if (iHashCode == -1454123155 && action.equals(TextDecoder.decodeString(""))) {
                    // The flag is written before listeners run, so a listener that calls
                    // isScreenOn when the live query fails already reads the new state.
                    ScreenStateNotifier.screenOn = true;
                    Iterator<ScreenStateNotifier.ScreenStateListener> it = ScreenStateNotifier.listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onScreenStateChanged();
                    }
                    return;
                }
                return;
            }
            if (action.equals(TextDecoder.decodeString(""))) {
                // Again set before notifying; listeners get no argument and must read the state
                // themselves.
                ScreenStateNotifier.screenOn = false;
                Iterator<ScreenStateNotifier.ScreenStateListener> it2 = ScreenStateNotifier.listeners.iterator();
                while (it2.hasNext()) {
                    it2.next().onScreenStateChanged();
                }
            }
        }
    }
}
