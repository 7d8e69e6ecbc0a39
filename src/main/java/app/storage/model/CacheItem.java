/*
 * Mutable record for one found cache entry, or for the per-package summary that the virtual bucket
 * builds. It keeps its source, owning package, size, tag, path, index and display text. Fields are
 * public and also set through setters, and the non-null strings start out empty.
 */
package app.storage.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.files.DocumentFileWrapper;

public final class CacheItem {
    @Nullable
    public String sourceType;
    public int cleanType;
    @Nullable
    public DocumentFileWrapper info;
    /**
     * Starts empty, not null, because the virtual bucket uses it as a ConcurrentHashMap key, and
     * those keys cannot be null.
     */
    @NotNull
    public String packageName = "";
    /**
     * Buckets add this value on insert and subtract it on removal, so changing it while the item
     * sits in a bucket breaks their totals.
     */
    public long size;
    @NotNull
    public String tag = "";
    @Nullable
    public List<String> children;
    /**
     * Passed with index to the data source lookup when statistics classify the item.
     */
    @NotNull
    public String path = "";
    public long timestamp;
    public int index;
    @Nullable
    public String realDesc;

    public void setSourceType(@Nullable String sourceType) { this.sourceType = sourceType; }
    public void setSize(long size) { this.size = size; }
    public void setPackageName(@NotNull String packageName) { this.packageName = packageName; }
    public void setCleanType(int cleanType) { this.cleanType = cleanType; }
    public void setTag(@NotNull String tag) { this.tag = tag; }
    public void setRealDesc(@Nullable String realDesc) { this.realDesc = realDesc; }
    public void setIndex(int index) { this.index = index; }
    public void setChildren(@Nullable List<String> children) { this.children = children; }
    public void setLasttime(long lasttime) { this.timestamp = lasttime; }
    public void setFile(@Nullable DocumentFileWrapper file) { this.info = file; }
    public void setPath(@NotNull String path) { this.path = path; }

    /** The absolute file path or the document URI path the item was found at. */
    @Nullable
    public String getFilepath() { return sourceType; }
    /** The package whose icon and label the row shows. */
    @NotNull
    public String getTitle() { return packageName; }
    /**
     * Never null: a missing realDesc shows as an empty string.
     */
    @NotNull
    public String getDetail() { return realDesc != null ? realDesc : ""; }

    @Override
    @NotNull
    public String toString() {
        // Gives Object's default text, so no field values appear.
        return super.toString();
    }
}
