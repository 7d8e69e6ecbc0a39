package app.task;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import app.cache.path.PathInfo;
import app.cache2.CacheListener;
import app.files.DocumentSearcher;
import app.files.FileScanner;
import app.util2.AppUtils;

/**
 * kind selects the source: 0 expects a File directory, 1 a document tree; any other kind does
 * nothing.
 */
public final class FileScanTask implements Runnable {
    public final int kind;
    @NotNull public final PathInfo bean;
    @NotNull public final CacheListener cleaner;
    @NotNull public final Object source;
    @NotNull public final String tag;

    public FileScanTask(int kind, @NotNull String tag, @NotNull Object source, @NotNull PathInfo bean, @NotNull CacheListener cleaner) {
        this.kind = kind;
        this.tag = tag;
        this.source = source;
        this.bean = bean;
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        try {
            if (this.kind == 0) {
                String tag = this.tag;
                File dir = (File) this.source;
                PathInfo pathInfo = this.bean;
                CacheListener cacheListener = this.cleaner;
                // A null directory or a null listing ends the task without reporting anything.
                if (dir != null) {
                    Iterable files = AppUtils.INSTANCE.listFilesSafe(dir);
                    if (files != null) {
                        // Each direct child goes to FileScanner with the same rule and listener.
                        for (File file : (Iterable<File>) files) {
                            int level = pathInfo.getSizeLevel();
                            if (level == 0) {
                                FileScanner.scan(tag, file, pathInfo, cacheListener);
                            } else if (level == 1) {
                                FileScanner.scan(tag, file, pathInfo, cacheListener);
                            }
                        }
                    }
                }
            } else if (this.kind == 1) {
                String tag = this.tag;
                DocumentFile document = (DocumentFile) this.source;
                PathInfo pathInfo = this.bean;
                CacheListener cacheListener = this.cleaner;
                DocumentSearcher.searchTree(tag, document.getUri(), pathInfo, cacheListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
