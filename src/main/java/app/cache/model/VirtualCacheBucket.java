/*
 * Groups cache items per package into units. Each unit holds a summary item, whose size
 * accumulates the files, and a list of the real files. The inherited items queue holds only the
 * summaries, one per package, while the size counter totals the real files. addItem registers
 * files, removeItem drops one and discards the unit once it is empty, and clearPackage drops a
 * whole package at once.
 */
package app.cache.model;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

import app.storage.model.CacheItem;

public final class VirtualCacheBucket extends CacheBucket {

    /**
     * Maps a package name to its unit; addItem inserts with putIfAbsent, so each package has at
     * most one unit.
     */
    @NotNull
    public final ConcurrentHashMap<String, CleanFileUnit> entries;
    {
        entries = new ConcurrentHashMap<>();
    }

    @Override
    public void add(@NotNull CacheItem item) {
        // Only a package already registered through addItem receives the item here; no unit or
        // summary entry is created.
        CleanFileUnit unit =
            this.entries.get(item.packageName);
        if (unit != null) {
            unit.fileList.add(item);
            unit.cleanFile.size += item.size;
        }

        this.size.addAndGet(item.size);

    }

    @Override
    public void clear() {
        // Entries go too, so a later addItem for any package builds a fresh unit and puts its
        // summary back into items.
        this.entries.clear();
        this.items.clear();
        this.size.set(0L);

    }

    @NotNull
    public final ConcurrentLinkedQueue<CacheItem> getItems(@NotNull String packageName) {
        CleanFileUnit unit =
            (this.entries.get(packageName));
        return unit == null ?
            new ConcurrentLinkedQueue<CacheItem>() :
            unit.fileList;
    }

    public final long getTotalSize() {
        // Sums the per-package summary sizes held in items rather than reading the size counter.
        long size = 0L;

        Iterator<CacheItem> iter = this.items.iterator();

        while (iter.hasNext()) {
            CacheItem element = iter.next();
            size += element.size;
        }

        return size;
    }

    public final void addItem(@NotNull CacheItem item, @NotNull String path) {
        long fileSize = item.size;
        String pkg = item.packageName;
        // The summary is built before knowing whether a unit exists, starting at this file's size;
        // it is discarded if another unit is already stored.
        CacheItem info = new CacheItem();
        info.sourceType = "pkg";
        info.size = fileSize;
        info.packageName = pkg;
        info.cleanType = 5;
        info.tag = "CLEANALL_APPCACHE_VIRTUAL";
        info.path = path;
        CleanFileUnit unit = new CleanFileUnit(info, new ConcurrentLinkedQueue<CacheItem>());
        unit.fileList.add(item);

        // putIfAbsent keeps the insert atomic: when two threads add for one package, one unit is
        // stored and the other item joins its list.
        CleanFileUnit existing =
            (this.entries.putIfAbsent(item.packageName, unit));
        if (existing == null) {
            // The new summary already carries this file's size, so only the queue entry is needed.
            this.items.add(unit.cleanFile);

        } else {
            existing.fileList.add(item);
            // The summary size is a plain long, so updates lock on the unit; files of 100 then 40
            // for one package leave it at 140.
            synchronized (existing) {
                existing.cleanFile.size += item.size;
            }
        }
        // The counter grows in both branches, so it covers every file added here.
        this.size.addAndGet(item.size);

    }

    public final void removeItem(@NotNull String packageName, @NotNull CacheItem item) {
        CleanFileUnit unit =
            (this.entries.get(packageName));
        // Sizes change only when the file was actually in the list, so removing it twice subtracts
        // once.
        if (unit != null && unit.fileList.remove(item)) {
            synchronized (unit) {
                unit.cleanFile.size -= item.size;
            }

            this.size.addAndGet(-item.size);

            // When the last file goes, the unit leaves the map and its summary leaves the queue,
            // so getTotalSize no longer counts it.
            if (unit.fileList.size() == 0) {
                this.entries.remove(packageName);
                this.items.remove(unit.cleanFile);
            }
        }
    }

    public final void clearPackage(@NotNull String packageName) {
        CleanFileUnit unit =
            (this.entries.get(packageName));

        if (unit != null) {
            // Each listed file is subtracted from the counter; the summary size is left alone
            // because the whole unit is dropped.
            for (CacheItem cacheItem : unit.fileList) {
                this.size.addAndGet(-cacheItem.size);
            }

            this.items.remove(unit.cleanFile);
            this.entries.remove(packageName);
        }
    }

    /** Drops a package before it is scanned again (= clearPackage). */
    public final void reset(@NotNull String packageName) {
        clearPackage(packageName);
    }

    public VirtualCacheBucket(@NotNull String subtype, @NotNull ConcurrentLinkedQueue<CacheItem> items, @NotNull AtomicLong size) {
        super(subtype, items, size);
    }

}
