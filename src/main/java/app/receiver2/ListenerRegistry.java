/*
 * Static registry whose set is typed as Object, though add and remove accept only the empty
 * Listener interface; nothing here iterates the set or calls back.
 */
package app.receiver2;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class ListenerRegistry {
    @NotNull
    public static final ListenerRegistry instance = null;

    @NotNull
    public static final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();

    public interface Listener {
    }

    public static void addListener(@NotNull Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NotNull Listener listener) {
        listeners.remove(listener);
    }
}
