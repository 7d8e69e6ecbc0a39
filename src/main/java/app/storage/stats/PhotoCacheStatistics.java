/*
 * Answers statistics queries for the photo view by delegating to the shared JunkCleaner instance,
 * computing totals for the photo clean type. getPackages is empty, and getPackageSize ignores its
 * argument and returns the photo total. Category sizes and queues come from the same JunkCleaner
 * lookups as the all-types view.
 */
package app.storage.stats;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import app.clean2.CleanType;
import app.mireria.JunkCleaner;
import app.storage.model.CacheItem;

public final class PhotoCacheStatistics implements CacheStatistics {

    public PhotoCacheStatistics() {
        // Computes the photo total once at construction and discards the result; each getter
        // computes it again.
        JunkCleaner.INSTANCE.computeTotalSize(CleanType.CLEAN_TYPE_PHOTO);
    }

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
        return JunkCleaner.INSTANCE.computeTotalSize(CleanType.CLEAN_TYPE_PHOTO);
    }

    @Override
    public long getPathSize(@NotNull String path) {
        return JunkCleaner.INSTANCE.getCategorySize(path);
    }

    @Override
    public long getTotalSize() {
        return JunkCleaner.INSTANCE.computeTotalSize(CleanType.CLEAN_TYPE_PHOTO);
    }

}
