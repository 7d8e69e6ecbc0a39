/*
 * Static registry of tick listeners that TimeTickReceiver calls on each broadcast; the
 * copy-on-write set lets a listener remove itself during a callback without disturbing the loop.
 */
package app.receiver2;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class TimeTickNotifier {
    @NotNull
    public static final TimeTickNotifier instance = null;

    @NotNull
    public static final CopyOnWriteArraySet<TimeTickListener> listeners = new CopyOnWriteArraySet<>();

    public interface TimeTickListener {
        void onTick();
    }

    public static void addListener(@NotNull TimeTickListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NotNull TimeTickListener listener) {
        listeners.remove(listener);
    }
}
