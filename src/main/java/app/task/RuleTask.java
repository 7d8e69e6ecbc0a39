package app.task;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import app.cache.path.PathInfo;
import app.cache2.CacheListener;
import app.files.DocumentFileWrapper;
import app.files.DocumentSearcher;

/**
 * Searches the document tree under scanRoot for the rule's label and reports hits to cleaner.
 */
public final class RuleTask implements Runnable {
    @NotNull public final PathInfo bean;
    @NotNull public final CacheListener cleaner;
    @NotNull public final DocumentFileWrapper scanRoot;

    public RuleTask(@NotNull DocumentFileWrapper scanRoot, @NotNull PathInfo bean, @NotNull CacheListener cleaner) {
        this.scanRoot = scanRoot;
        this.bean = bean;
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        PathInfo pathInfo = this.bean;
        String label = pathInfo.getLabel();
        // Rules without a label are skipped; nothing is searched or reported.
        if (label != null) {
            Uri uri = this.scanRoot.uri;
            DocumentSearcher.searchTree(label, uri, pathInfo, this.cleaner);
        }
    }
}
