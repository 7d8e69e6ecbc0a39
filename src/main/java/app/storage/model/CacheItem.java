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
     * Non-null strings start empty rather than null, so readers can use them without checks.
     */
    @NotNull
    public String packageName = "";
    public long size;
    @NotNull
    public String tag = "";
    @Nullable
    public List<String> children;
    @NotNull
    public String path = "";
    public long timestamp;
    public int index;

    @Override
    @NotNull
    public String toString() {
        // This is Object's identity string, not the field values.
        return super.toString();
    }
}
