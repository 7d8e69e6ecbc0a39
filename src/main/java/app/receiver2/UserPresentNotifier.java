/*
 * Static registry of user-present listeners that UserPresentReceiver iterates; a duplicate add
 * keeps one entry, and removing an absent listener does nothing.
 */
package app.receiver2;

import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class UserPresentNotifier {
    @NotNull
    public static final UserPresentNotifier instance = null;

    @NotNull
    public static final CopyOnWriteArraySet<UserPresentListener> listeners = new CopyOnWriteArraySet<>();

    public interface UserPresentListener {
        void onUserPresent();
    }

    public static void addListener(@NotNull UserPresentListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NotNull UserPresentListener listener) {
        listeners.remove(listener);
    }
}
