package app.rules;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScanResult {
    public int cleanType;
    public int cleanPro;
    public int pathType;
    public int cleanLevel;
    public int subType;
    @Nullable public String pathId;
    public int cleanAdv;
    public long pkgId;
    @Nullable public String langDesc;
    @Nullable public String path;
    /**
     * Defaults to an empty string so label is non-null from construction.
     */
    @NotNull public String label = "";
}
