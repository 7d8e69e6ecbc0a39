/*
 * Answers statistics queries for the all-types view by delegating to the shared JunkCleaner
 * instance, and it keeps no state of its own. Package breakdowns are flat: getPackages is empty,
 * and getPackageSize ignores its argument and returns the same total as getTotalSize.
 */
package app.storage.stats;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import app.clean2.CleanType;
import app.mireria.JunkCleaner;
import app.storage.model.CacheItem;

public final class AllCacheStatistics implements CacheStatistics {

    @Override
    @NotNull
    public List<String> getPackages() {
        return CollectionsKt.emptyList();
    }

    @Override
    @NotNull
    public ConcurrentLinkedQueue<CacheItem> getQueue(@NotNull String packageName) {
        return JunkCleaner.INSTANCE.getQueue(packageName);
    }

    @Override
    public long getPackageSize(@NotNull String packageName) {
        return JunkCleaner.INSTANCE.computeTotalSize(CleanType.CLEAN_TYPE_ALL);
    }

    @Override
    public long getPathSize(@NotNull String category) {
        return JunkCleaner.INSTANCE.getCategorySize(category);
    }

    @Override
    public long getTotalSize() {
        return JunkCleaner.INSTANCE.computeTotalSize(CleanType.CLEAN_TYPE_ALL);
    }

    /**
     * Same category lookup as getPathSize, offered outside the interface under a clean-type name.
     */
    public long getCleanSize(@NotNull String cleanType) {
        return JunkCleaner.INSTANCE.getCategorySize(cleanType);
    }

}
