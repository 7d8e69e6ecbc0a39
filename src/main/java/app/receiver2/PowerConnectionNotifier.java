/*
 * Static registry of power-connection listeners; PowerConnectionReceiver iterates it, passing true
 * or false for the connection state, and a repeated add has no effect because the set ignores
 * duplicates.
 */
package app.receiver2;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class PowerConnectionNotifier {
    @NotNull
    public static final PowerConnectionNotifier instance = null;

    @NotNull
    public static final CopyOnWriteArraySet<PowerConnectionListener> listeners = new CopyOnWriteArraySet<>();

    public interface PowerConnectionListener {
        void onPowerConnectionChanged(boolean connected);
    }

    public static void addListener(@NotNull PowerConnectionListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NotNull PowerConnectionListener listener) {
        listeners.remove(listener);
    }
}
