/*
 * Turns each battery broadcast into a cached level on BatteryMonitor and then notifies every
 * registered battery listener.
 */
package app.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class BatteryReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        int intExtra = intent.getIntExtra(TextDecoder.decodeString(""), -1);
        // A missing extra comes back as -1, and zero is skipped too, so the last good level is
        // kept; an extra of 855 becomes 85.5, and listeners are notified either way.
        if (intExtra > 0) {
            // The extra is reported in tenths
            BatteryMonitor.batteryLevel = Float.valueOf(intExtra / 10.0f);
        }
        Iterator<BatteryMonitor.BatteryListener> it = BatteryMonitor.listeners.iterator();
        while (it.hasNext()) {
            it.next().onBatteryChanged();
        }
    }
}
