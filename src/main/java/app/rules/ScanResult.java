package app.rules;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScanResult {
    public int flags;
    public int itemCount;
    public int kind;
    public int level;
    public int limit;
    @Nullable public String path;
    public int score;
    public long size;
    @Nullable public String summary;
    @Nullable public String title;
    /**
     * Defaults to an empty string so note is non-null from construction.
     */
    @NotNull public String note = "";
}
