package app.cache2;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.cache.path.PathInfo;
import app.cache.rules.CacheDataSource;
import app.cache.task.AppLabels;
import app.files.DocumentFileWrapper;
import app.mireria.JunkCleaner;
import app.storage.model.CacheItem;

/**
 * Records app cache hits with JunkCleaner; only file and document hits become entries, dir and
 * rule hits are dropped.
 */
public final class CacheCleaner implements CacheListener {
    @NotNull public final ConcurrentHashMap<String, String> cacheDirs;
    @NotNull public final Context context;

    public CacheCleaner(@NotNull Context context, @NotNull CacheDataSource dataSource) {
        this.context = context;
        this.cacheDirs = new ConcurrentHashMap<>();
    }

    @Override
    public void onStart(@NotNull String tag) {
    }

    @Override
    public void advanceProgress(boolean enabled) {
    }

    @Override
    @NotNull
    public CacheItem createAppEntry(@NotNull String tag, @NotNull DocumentFileWrapper fileWrapper, long size, @NotNull PathInfo bean, @Nullable List<String> children) {
        // String.valueOf turns a null uri path into the text "null" instead of throwing.
        String path = String.valueOf(fileWrapper.uri.getPath());
        // Document entries use types 4 (directory) and 3 (file), unlike 2 and 1 for plain File
        // entries, so the two sources stay apart.
        int type = fileWrapper.isDirectory() ? 4 : 3;
        String description = bean.getRealDesc1();
        CacheItem item = new CacheItem();
        item.sourceType = path;
        item.size = size;
        item.packageName = tag;
        item.cleanType = type;
        item.tag = "CLEANALL_APPCACHE";
        item.path = description;
        item.index = bean.cleanPro;
        item.info = fileWrapper;
        item.children = children;
        Context context = this.context;
        ConcurrentHashMap<String, String> map = this.cacheDirs;
        // cacheDirs maps tag to a label; on a miss the label is looked up from the tag and not
        // stored back.
        String appName = map.get(tag);
        if (appName == null) {
            appName = AppLabels.getLabel(context, tag);
        }
        // The item is registered with JunkCleaner before return; the caller receives that same
        // object.
        JunkCleaner.INSTANCE.addItem(item, appName, bean.cleanPro);
        return item;
    }

    @Override
    @Nullable
    public CacheItem createDirEntry(@NotNull String tag, @NotNull String name, @NotNull File dir, @NotNull String path, long size, long timestamp) {
        // Directory hits are not recorded by this listener.
        return null;
    }

    @Override
    @NotNull
    public CacheItem createFileEntry(@NotNull String tag, @NotNull File dir, long bytes, @Nullable List<String> children, @NotNull PathInfo bean) {
        String absolutePath = dir.getAbsolutePath();
        // Type 2 for directories, 1 for files.
        int type = dir.isDirectory() ? 2 : 1;
        String description = bean.getRealDesc1();
        CacheItem item = new CacheItem();
        item.sourceType = absolutePath;
        item.size = bytes;
        item.packageName = tag;
        item.cleanType = type;
        item.tag = "CLEANALL_APPCACHE";
        item.path = description;
        item.index = bean.cleanPro;
        item.children = children;
        Context context = this.context;
        ConcurrentHashMap<String, String> map = this.cacheDirs;
        String appName = map.get(tag);
        if (appName == null) {
            appName = AppLabels.getLabel(context, tag);
        }
        JunkCleaner.INSTANCE.addItem(item, appName, bean.cleanPro);
        return item;
    }

    @Override
    @Nullable
    public CacheItem createRuleEntry(@NotNull String tag, @NotNull String name, @NotNull DocumentFileWrapper tree, @NotNull String path, long size, long timestamp, @Nullable List<String> children) {
        // Rule hits are not recorded by this listener.
        return null;
    }
}
