/*
 * Holds shared battery state: a level cached from broadcasts, a set of listeners to notify when it
 * changes, and an on-demand query of the system battery service. BatteryReceiver writes
 * batteryLevel and walks listeners, while readBatteryLevel asks the platform directly and never
 * reads or updates the cached value.
 */
package app.receiver2;

import android.os.BatteryManager;

import java.util.concurrent.CopyOnWriteArraySet;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;
import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BatteryMonitor {
    @NotNull
    public static final BatteryMonitor instance = new BatteryMonitor();
    /**
     * Stays null until a broadcast with a positive extra arrives, and only BatteryReceiver assigns
     * it.
     */
    @Nullable
    public static Float batteryLevel = null;

    /**
     * Copy-on-write, so receivers can iterate while listeners are added or removed, and adding the
     * same listener twice keeps one entry.
     */
    @NotNull
    public static final CopyOnWriteArraySet<BatteryListener> listeners = new CopyOnWriteArraySet<>();

    public interface BatteryListener {
        void onBatteryChanged();
    }

    @NotNull
    public static BatteryMonitor getInstance() {
        return instance;
    }

    /**
     * Looks the service up on the application on every call, and any failure, including a null
     * service, drops into the catch.
     */
    public final int readBatteryLevel() {
        Object systemService;
        try {
            Result.Companion companion = Result.Companion;
            systemService = AppUtils.getApplication().getSystemService(TextDecoder.decodeString(""));
            if (systemService == null) {
                throw new NullPointerException(TextDecoder.decodeString(""));
            }
            // Remaining capacity in percent
            return ((BatteryManager) systemService).getIntProperty(4);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
            // Assume a full battery when the value cannot be read
            return 100;
        }
    }
}
