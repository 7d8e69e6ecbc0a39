/*
 * Maps two power broadcast actions to a boolean and notifies every PowerConnectionNotifier
 * listener with it; any other action, or a null one, is dropped.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class PowerConnectionReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        String action = intent.getAction();
        if (action != null) {
            int iHashCode = action.hashCode();
            // The hash code picks the candidate action cheaply and equals confirms it, so a hash
            // match with different text returns without notifying.
            if (iHashCode == -1886648615) {
                if (action.equals(TextDecoder.decodeString(""))) {
                    Iterator<PowerConnectionNotifier.PowerConnectionListener> it = PowerConnectionNotifier.listeners.iterator();
                    while (it.hasNext()) {
                        // This action reports false, telling listeners power is no longer
                        // connected.
                        it.next().onPowerConnectionChanged(false);
                    }
                    return;
                }
                return;
            }
            if (iHashCode == 1019184907 && action.equals(TextDecoder.decodeString(""))) {
                Iterator<PowerConnectionNotifier.PowerConnectionListener> it2 = PowerConnectionNotifier.listeners.iterator();
                while (it2.hasNext()) {
                    // This action reports true, telling listeners power is connected.
                    it2.next().onPowerConnectionChanged(true);
                }
            }
        }
    }
}
