/*
 * Process-wide static lists of shortcut entries, names and history strings. Each getter returns
 * the live list itself, so a change made through it is seen by every other caller.
 * getNotifications returns the same list as getEntries, and getAllHistory the same list as
 * getHistory. No access is synchronized.
 */
package app.notify.clean;

import app.core.TextDecoder;
import app.notification.model.ShortcutEntry;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ListRegistry {
    /**
     * INSTANCE holds null; use the static members directly.
     */
    @NotNull
    public final static ListRegistry INSTANCE = null;
    @NotNull
    public final static List<ShortcutEntry> entries = new ArrayList<>();
    @NotNull
    public final static List<String> names = new ArrayList<>();
    @NotNull
    public final static List<String> history = new ArrayList<>();

    @NotNull
    public final static List<String> getNames() {
        return names;
    }

    @NotNull
    public final static List<ShortcutEntry> getEntries() {
        return entries;
    }

    @NotNull
    public final static List<ShortcutEntry> getNotifications() {
        return entries;
    }

    @NotNull
    public final static List<String> getHistory() {
        return history;
    }

    @NotNull
    public final static List<String> getAllHistory() {
        return history;
    }

    public final static int getCount() {
        return entries.size();
    }

    public final static void setNames(@NotNull List<String> list) {
        TextDecoder.decodeString("");

        // Replaces the contents in place instead of swapping the list, so references obtained from
        // getNames stay current.
        names.clear();
        names.addAll(list);
    }
}
