/*
 * Registry of boot listeners kept in a static copy-on-write set; only add and remove live here, so
 * whatever calls onBoot must iterate listeners itself.
 */
package app.receiver2;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class BootNotifier {
    @NotNull
    public static final BootNotifier instance = null;

    @NotNull
    public static final CopyOnWriteArraySet<BootListener> listeners = new CopyOnWriteArraySet<>();

    public interface BootListener {
        void onBoot();
    }

    public static void addListener(@NotNull BootListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NotNull BootListener listener) {
        listeners.remove(listener);
    }
}
