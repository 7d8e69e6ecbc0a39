/*
 * Holds a row's title, subtitle and icon views, looked up once in the constructor so binding code
 * can set them without searching again.
 */
package app.saver.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder.StringDecoder;

import org.jetbrains.annotations.NotNull;

public final class InfoViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final TextView title;
    @NotNull
    public final TextView subtitle;
    @NotNull
    public final ImageView icon;

    public InfoViewHolder(@NotNull View view) {
        super(view);
        StringDecoder.decodeString("");
        // Results are cast with no null check, so the inflated layout must contain all three ids
        // with matching view types.
        View found = view.findViewById(2131362980);

        StringDecoder.decodeString("");
        this.title = (TextView)found;
        found = view.findViewById(2131362979);

        StringDecoder.decodeString("");
        this.subtitle = (TextView)found;
        found = view.findViewById(2131362266);

        StringDecoder.decodeString("");
        this.icon = (ImageView)found;
    }

}
