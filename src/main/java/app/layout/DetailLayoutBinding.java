/*
 * Gives typed access to a detail layout with a Group, two image views, a RecyclerView and three
 * text views under a ConstraintLayout root. bind resolves them by id, and the constructor stores
 * them. The constructor also copies the group and both icons into a second set of fields, so
 * either name reaches the same view.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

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

    /**
     * container, firstIcon and secondIcon are not separate views: the constructor sets them to the
     * same objects as group, iconFirst and iconSecond, so a change made through one name shows
     * through the other.
     */
    public final Group container;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;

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
        this.container = group;
        this.firstIcon = iconFirst;
        this.secondIcon = iconSecond;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DetailLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Detached inflation followed by an optional addView; a true flag needs a non-null parent.
     */
    public static DetailLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static DetailLayoutBinding bind(View rootView) {
        // The Group is found under ResourceIds.container and the rest under R.id constants. The
        // two image views and the three text views share types, so the find order must follow the
        // constructor's parameter order; a swap compiles but binds the wrong views.
        return new DetailLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.container),
                BindingViews.find(rootView, R.id.first_icon),
                BindingViews.find(rootView, R.id.second_icon),
                BindingViews.find(rootView, R.id.list),
                BindingViews.find(rootView, R.id.text_first),
                BindingViews.find(rootView, R.id.text_second),
                BindingViews.find(rootView, R.id.text_third));
    }
}
