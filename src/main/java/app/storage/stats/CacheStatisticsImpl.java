/*
 * Builds a snapshot in the constructor. It first creates an empty bucket for every subtype the
 * data source lists under any category. It then walks each requested package's items in
 * JunkCleaner's app-cache and app-file buckets, classifies each item to a subtype, and adds it to
 * that bucket. The overall total comes from the per-package summary sizes, and the category sizes
 * come from summing the subtype buckets; neither is recomputed after construction.
 */
package app.storage.stats;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

import app.cache.model.CacheBucket;
import app.cache.model.CleanFileUnit;
import app.cache.rules.CacheDataSource;
import app.mireria.JunkCleaner;
import app.storage.model.CacheItem;

// Aggregates the cached entries of the given packages by subtype.
public final class CacheStatisticsImpl implements CacheStatistics {
    /**
     * Both summary sizes of every requested package, added once during construction.
     */
    public long totalSize;
    @NotNull
    public final List<String> packages;
    /**
     * Keyed by subtype; a subtype listed under two categories gets a single bucket, because the
     * later put replaces the earlier one.
     */
    @NotNull
    public HashMap<String, CacheBucket> entries;
    /**
     * Counts app-cache items only; app-file items are classified but not counted here.
     */
    public int totalCount;
    @NotNull
    public final CacheDataSource source;

    public CacheStatisticsImpl(
        @NotNull List<String> packages,
        @NotNull CacheDataSource source
    ) {
        CacheBucket appCache;
        this.packages = packages;
        this.source = source;
        this.entries = new HashMap<>();
        // All buckets are created up front, so an item whose subtype is unlisted is skipped at
        // lookup and no new bucket is made.
        Iterator<String> typeIter = this.source.getAllPaths().iterator();

        while (typeIter.hasNext()) {
            String type = typeIter.next();
            List<String> paths = this.source.getPathsOf(type);
            Iterator<String> pathIter = paths.iterator();

            while (pathIter.hasNext()) {
                String subtype = pathIter.next();
                this.entries.put(
                    subtype,
                    new CacheBucket(
                        subtype,
                        new ConcurrentLinkedQueue<>(),
                        new AtomicLong(0)
                    )
                );
            }
        }

        Iterator<String> packageIter = packages.iterator();

        while (packageIter.hasNext()) {
            String packageName = packageIter.next();
            CleanFileUnit appCacheUnit = JunkCleaner.appCacheCategory.entries.get(packageName);
            // Either category may lack the package, and a missing unit counts as 0; a cache
            // summary of 300 with no file unit adds 300.
            long appCacheSize = appCacheUnit == null ? 0L : appCacheUnit.cleanFile.size;
            CleanFileUnit appFileUnit = JunkCleaner.appFileCategory.entries.get(packageName);
            this.totalSize += appCacheSize + (appFileUnit == null ? 0L : appFileUnit.cleanFile.size);

            // getItems returns live lists, so items added elsewhere while this loop runs may or
            // may not be seen.
            ConcurrentLinkedQueue<CacheItem> appCacheQueue = JunkCleaner
                .appCacheCategory
                .getItems(packageName);

            ConcurrentLinkedQueue<CacheItem> appFileQueue = JunkCleaner
                .appFileCategory
                .getItems(packageName);

            this.totalCount += appCacheQueue.size();

            Iterator<CacheItem> itemIter = appCacheQueue.iterator();

            while (itemIter.hasNext()) {
                CacheItem item = itemIter.next();
                // App-cache items are looked up with 0, and app-file items below with 1; the calls
                // are otherwise the same.
                String subtype =
                    this.source.getPaths(item.path, 0, item.index).getSubtype();

                // Only subtypes registered above receive the item, and that bucket's counter grows
                // by the item's size.
                appCache = this.entries.get(subtype);
                if (appCache != null) {
                    appCache.add(item);
                }
            }

            itemIter = appFileQueue.iterator();

            while (itemIter.hasNext()) {
                CacheItem item = itemIter.next();
                String subtype = this.source.getPaths(
                    item.path, 1, item.index).getSubtype();

                appCache = this.entries.get(subtype);
                if (appCache != null) {
                    appCache.add(item);
                }
            }
        }
    }

    @Override
    @NotNull
    public ConcurrentLinkedQueue<CacheItem> getQueue(@NotNull String packageName) {
        // entries is keyed by subtype, so the argument is matched against subtypes; an unknown key
        // yields a fresh empty queue, not null.
        CacheBucket appCache = this.entries.get(packageName);

        ConcurrentLinkedQueue<CacheItem> queue = appCache == null ?
            null :
            appCache.items;

        return queue == null ? new ConcurrentLinkedQueue<>() : queue;
    }

    @Override
    public long getPackageSize(@NotNull String packageName) {
        // Treats the argument as a category and sums the bucket of each subtype listed under it;
        // buckets of 100 and 250 give 350, and missing buckets count 0.
        Iterator<String> iter = this.source.getPathsOf(packageName).iterator();
        long size = 0L;

        while (iter.hasNext()) {
            String subtype = iter.next();
            CacheBucket appCache =
                this.entries.get(subtype);

            AtomicLong bucketSize =
                (appCache == null ? null : appCache.size);
            long length = bucketSize == null ? 0L : bucketSize.get();
            size += length;
        }

        return size;
    }

    @Override
    public long getPathSize(@NotNull String packageName) {
        // Size of a single subtype bucket, or 0 when it is absent.
        CacheBucket appCache =
            this.entries.get(packageName);
        AtomicLong bucketSize =
            (appCache == null ? null : appCache.size);
        return bucketSize == null ? 0L : bucketSize.get();
    }

    @Override
    @NotNull
    public List<String> getPackages() {
        // Returns the list passed to the constructor, not a copy.
        return this.packages;
    }

    @Override
    public long getTotalSize() {
        return this.totalSize;
    }
}
