/*
 * Mutable holder for a required primary bitmap and an optional secondary one. Both public fields
 * can be reassigned after construction.
 */
package app.util.imagepair;

import android.graphics.Bitmap;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BitmapPair {
    @NotNull
    public Bitmap primary;
    @Nullable
    public Bitmap secondary;

    public BitmapPair(@NotNull Bitmap primary, @Nullable Bitmap secondary) {
        TextDecoder.decodeString("");
        this.primary = primary;
        this.secondary = secondary;
    }
}
