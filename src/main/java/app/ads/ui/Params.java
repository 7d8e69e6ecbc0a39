/*
 * Mutable holder used through its public fields: the five nullable strings start null and enabled
 * starts true.
 */
package app.ads.ui;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds five optional string values and an enabled flag.
 */
public final class Params {
    @Nullable
    public String key;
    @Nullable
    public String label;
    @Nullable
    public String category;
    @Nullable
    public String action;
    @Nullable
    public String source;
    public boolean enabled = true;

    public Params() {
        TextDecoder.decodeString("");
    }

    @Override
    @NotNull
    public String toString() {
        // Uses Object's identity form, so field values never show up in the text.
        return super.toString();
    }
}
