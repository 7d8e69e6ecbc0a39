package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class PageLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final ToolbarLayoutBinding toolbar;
    @NotNull
    public final RecyclerView list;
    @NotNull
    public final ConstraintLayout footer;

    public PageLayoutBinding(ConstraintLayout root, ToolbarLayoutBinding toolbar, RecyclerView list,
                            ConstraintLayout footer) {
        this.root = root;
        this.toolbar = toolbar;
        this.list = list;
        this.footer = footer;
    }
}
