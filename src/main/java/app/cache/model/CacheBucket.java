/*
 * Holds a queue of cache items with a running size total. add appends an item and adds its size.
 * remove subtracts the size only when the item was really in the queue, so a repeated remove is
 * not counted twice.
 */
package app.cache.model;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

import app.storage.model.CacheItem;

public class CacheBucket {

    @NotNull
    public AtomicLong size;

    @NotNull
    public final ConcurrentLinkedQueue<CacheItem> items;

    public void clear() {
        this.items.clear();
        this.size.set(0L);
    }

    public void add(@NotNull CacheItem item) {

        this.size.addAndGet(item.size);
        this.items.add(item);

    }

    public final void remove(@NotNull CacheItem item) {
        if (this.items.remove(item)) {
            this.size.addAndGet(-item.size);
        }
    }

    /**
     * The subtype argument is not stored; the queue and counter are kept by reference, so whoever
     * passes them in shares their state with this bucket.
     */
    public CacheBucket(@NotNull String subtype, @NotNull ConcurrentLinkedQueue<CacheItem> items, @NotNull AtomicLong size) {
        this.items = items;
        this.size = size;
    }
}
