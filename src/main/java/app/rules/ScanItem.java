package app.rules;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScanItem {
    @NotNull public String descId;
    public int subType;
    @Nullable public String descLang;
    @Nullable public String descText;

    /**
     * descId and descText start as empty strings rather than null; descLang may stay null.
     */
    public ScanItem() {
        descId = "";
        descText = "";
    }
}
