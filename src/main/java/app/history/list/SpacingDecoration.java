/*
 * Adds a fixed gap below every RecyclerView item by reporting a bottom-only offset.
 */
package app.history.list;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NotNull Rect rect, int position, @NotNull RecyclerView recyclerView) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        // Left, top and right stay 0 and the position is ignored, so the last item gets the gap
        // too. RecyclerView applies the offset in pixels.
        rect.set(0, 0, 0, this.spacing);
    }
}
