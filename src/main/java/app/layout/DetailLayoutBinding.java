package app.layout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class DetailLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final Group group;
    @NotNull
    public final AppCompatImageView iconFirst;
    @NotNull
    public final AppCompatImageView iconSecond;
    @NotNull
    public final RecyclerView list;
    @NotNull
    public final AppCompatTextView textFirst;
    @NotNull
    public final AppCompatTextView textSecond;
    @NotNull
    public final AppCompatTextView textThird;

    public DetailLayoutBinding(ConstraintLayout root, Group group, AppCompatImageView iconFirst,
                              AppCompatImageView iconSecond, RecyclerView list, AppCompatTextView textFirst,
                              AppCompatTextView textSecond, AppCompatTextView textThird) {
        this.root = root;
        this.group = group;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.list = list;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }
}
