package app.rules;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.cache.path.PathInfo;

/**
 * Scan totals and results; seen is never null, while the file lists may be.
 */
public final class ScanStats {
    public int count;
    @Nullable public ArrayList<PathInfo> files;
    @Nullable public ConcurrentHashMap<String, ArrayList<PathInfo>> filesByPath;
    @NotNull public HashSet<Pair<String, String>> seen;
    public long timestamp;

    public ScanStats() {
        // -1 stands until a real timestamp is assigned.
        timestamp = -1;
        seen = new HashSet<>();
    }

    /** The loaded rule files (StartupLifecycle reads them as items). */
    @Nullable
    public ArrayList<PathInfo> getItems() {
        return files;
    }
}
