/*
 * Listener told when a single item changes or when the overall size and count change.
 */
package app.storage.listener;

import org.jetbrains.annotations.NotNull;

public interface CacheEventListener {
    void onItemChanged(long id, int size, @NotNull String extra, long result);

    void onSizeChanged(long size, long count);
}
