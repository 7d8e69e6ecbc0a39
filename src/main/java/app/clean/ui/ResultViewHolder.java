/*
 * Holds the three views of a clean result row, looked up once when the holder is created so each
 * bind can reuse them without calling findViewById.
 */
package app.clean.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

/* 类说明：清理结果列表项的 ViewHolder，持有图标、标题和勾选图标。*/
public final class ResultViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final ImageView checkView;

    @NotNull
    public final ImageView iconView;

    @NotNull
    public final TextView titleView;

    public ResultViewHolder(@NotNull View view) {
        super(view);
        TextDecoder.decodeString("");
        // A layout lacking one of these ids gives null here, which is stored in a field marked not
        // null; a view of another type fails the cast.
        View findViewById = view.findViewById(2131362006);
        TextDecoder.decodeString("");
        this.iconView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131362008);
        TextDecoder.decodeString("");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362007);
        TextDecoder.decodeString("");
        this.checkView = (ImageView) findViewById3;
    }
}
