/*
 * Read-side view of cleanup results: the package names, the item queue for a key, and sizes per
 * package, per category and overall.
 */
package app.storage.stats;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

import app.storage.model.CacheItem;

public interface CacheStatistics {
    @NotNull
    List<String> getPackages();

    @NotNull
    ConcurrentLinkedQueue<CacheItem> getQueue(@NotNull String packageName);

    long getPackageSize(@NotNull String packageName);

    long getPathSize(@NotNull String category);

    long getTotalSize();
}
