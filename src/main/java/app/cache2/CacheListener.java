package app.cache2;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.cache.path.PathInfo;
import app.files.DocumentFileWrapper;
import app.storage.model.CacheItem;

/**
 * Turns scan hits into CacheItem entries; each create method may return null to drop the hit.
 */
public interface CacheListener {
    @Nullable
    CacheItem createAppEntry(@NotNull String tag, @NotNull DocumentFileWrapper fileWrapper, long timestamp, @NotNull PathInfo bean, @Nullable List<String> children);

    @Nullable
    CacheItem createDirEntry(@NotNull String tag, @NotNull String name, @NotNull File dir, @NotNull String path, long size, long timestamp);

    @Nullable
    CacheItem createFileEntry(@NotNull String tag, @NotNull File file, long size, @Nullable List<String> children, @NotNull PathInfo bean);

    @Nullable
    CacheItem createRuleEntry(@NotNull String tag, @NotNull String name, @NotNull DocumentFileWrapper tree, @NotNull String path, long size, long timestamp, @Nullable List<String> children);

    void onStart(@NotNull String tag);

    void setEnabled(boolean enabled);
}
