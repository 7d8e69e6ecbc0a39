package app.layout;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ListLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final ImageView icon;
    @NotNull
    public final RecyclerView list;
    @NotNull
    public final TextView emptyText;

    public ListLayoutBinding(ConstraintLayout root, ImageView icon, RecyclerView list, TextView emptyText) {
        this.root = root;
        this.icon = icon;
        this.list = list;
        this.emptyText = emptyText;
    }
}
