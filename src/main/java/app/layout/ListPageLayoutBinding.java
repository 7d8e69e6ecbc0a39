package app.layout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ListPageLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final ToolbarLayoutBinding toolbar;
    @NotNull
    public final RecyclerView list;
    @NotNull
    public final AppCompatTextView titleText;

    public ListPageLayoutBinding(ConstraintLayout root, ToolbarLayoutBinding toolbar, RecyclerView list,
                                AppCompatTextView titleText) {
        this.root = root;
        this.toolbar = toolbar;
        this.list = list;
        this.titleText = titleText;
    }
}
