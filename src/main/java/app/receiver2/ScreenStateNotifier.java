/*
 * Tracks whether the screen is on, both as a flag that ScreenStateReceiver updates and as a live
 * query to the power service, and keeps the listeners the receiver notifies after each change.
 * isScreenOn prefers the live answer and falls back to the flag only when the query throws.
 */
package app.receiver2;

import android.os.PowerManager;

import java.util.concurrent.CopyOnWriteArraySet;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;
import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

public final class ScreenStateNotifier {
    @NotNull
    public static final ScreenStateNotifier INSTANCE = null;
    /**
     * Starts true, so a failed query before any broadcast arrives reports the screen as on.
     */
    public static boolean screenOn = true;

    /**
     * Copy-on-write, so the receiver iterates a stable snapshot while listeners come and go.
     */
    @NotNull
    public static final CopyOnWriteArraySet<ScreenStateListener> listeners = new CopyOnWriteArraySet<>();

    public interface ScreenStateListener {
        void onScreenStateChanged();
    }

    public static final void addListener(@NotNull ScreenStateListener screenStateListener) {
        TextDecoder.decodeString("");
        listeners.add(screenStateListener);
    }

    public static final void removeListener(@NotNull ScreenStateListener screenStateListener) {
        TextDecoder.decodeString("");
        listeners.remove(screenStateListener);
    }

    public static final boolean isScreenOn() {
        Object systemService;
        Boolean interactive;
        try {
            Result.Companion companion = Result.Companion;
            systemService = AppUtils.getApplication().getSystemService(TextDecoder.decodeString(""));
            if (systemService == null) {
                throw new NullPointerException(TextDecoder.decodeString(""));
            }
            interactive = ((PowerManager) systemService).isInteractive();
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
            // null marks the failure, so the return below can tell it apart from a real false.
            interactive = null;
        }
        // Fall back to the last state reported by the receiver
        return interactive == null ? screenOn : interactive.booleanValue();
    }
}
