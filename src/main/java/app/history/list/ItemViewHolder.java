/*
 * Caches the five views of one history list row so an adapter can fill the title, subtitle, date,
 * size and icon without searching the view tree on every bind. The constructor looks each view up
 * once by resource id and casts it to its field's type. A layout whose view for one of these ids
 * has another type fails with ClassCastException when the holder is built.
 */
package app.history.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final TextView dateView;
    @NotNull
    public final TextView sizeView;
    @NotNull
    public final TextView titleView;
    @NotNull
    public final TextView subtitleView;
    @NotNull
    public final ImageView iconView;

    public ItemViewHolder(@NotNull View view) {
        super(view);
        TextDecoder.decodeString("");
        // The lookups happen only in the constructor, so the fields stay fixed for the holder's
        // lifetime as RecyclerView rebinds it to other positions.
        View findViewById = view.findViewById(2131362992);
        TextDecoder.decodeString("");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131362991);
        TextDecoder.decodeString("");
        this.subtitleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131363044);
        TextDecoder.decodeString("");
        this.dateView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131363106);
        TextDecoder.decodeString("");
        this.sizeView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131362204);
        TextDecoder.decodeString("");
        this.iconView = (ImageView) findViewById5;
    }
}
