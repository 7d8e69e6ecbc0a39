package app.clean.constant;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    public static final Constants instance = new Constants();
    @NotNull
    public static final String label = TextDecoder.decodeString("");
    /** Preference: the day and count of today's visits to the junk-clean result. */
    @NotNull
    public static final String PREF_JUNK_CLEAN_LAST_PAGE_ENTRY_COUNT_TODAY = "PREF_JUNK_CLEAN_LAST_PAGE_ENTRY_COUNT_TODAY";
}
