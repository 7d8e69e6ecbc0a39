package app.layout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

public final class ResultLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final AppCompatTextView titleView;
    @NotNull
    public final AppCompatImageView iconView;
    @NotNull
    public final ToolbarLayoutBinding toolbar;
    @NotNull
    public final AppCompatTextView subtitleView;

    public ResultLayoutBinding(ConstraintLayout root, AppCompatTextView titleView, AppCompatImageView iconView,
                              ToolbarLayoutBinding toolbar, AppCompatTextView subtitleView) {
        this.root = root;
        this.titleView = titleView;
        this.iconView = iconView;
        this.toolbar = toolbar;
        this.subtitleView = subtitleView;
    }
}
