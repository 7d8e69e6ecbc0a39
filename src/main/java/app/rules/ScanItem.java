package app.rules;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScanItem {
    @NotNull public String category;
    public int depth;
    @Nullable public String label;
    @Nullable public String subtype;

    /**
     * category and subtype start as empty strings rather than null; label may stay null.
     */
    public ScanItem() {
        category = "";
        subtype = "";
    }
}
