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
    CacheItem createAppEntry(@NotNull String packageName, @NotNull DocumentFileWrapper fileWrapper, long size, @NotNull PathInfo bean, @Nullable List<String> children);

    @Nullable
    CacheItem createDirEntry(@NotNull String classify, @NotNull String subtype, @NotNull File file, @NotNull String tag, long size, long timestamp);

    @Nullable
    CacheItem createFileEntry(@NotNull String packageName, @NotNull File file, long size, @Nullable List<String> children, @NotNull PathInfo bean);

    @Nullable
    CacheItem createRuleEntry(@NotNull String classify, @NotNull String subtype, @NotNull DocumentFileWrapper file, @NotNull String tag, long size, long timestamp, @Nullable List<String> children);

    void onStart(@NotNull String path);

    void advanceProgress(boolean enabled);
}
