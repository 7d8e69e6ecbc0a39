/*
 * Gives typed access to a page layout with an included toolbar, a RecyclerView and a
 * ConstraintLayout footer under a ConstraintLayout root. inflate builds it from
 * R.layout.page_layout, and bind resolves the children and binds the toolbar through
 * ToolbarLayoutBinding.bind.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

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

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Returns the same root field as getRoot; both accessors exist side by side.
     */
    public ConstraintLayout getRootLayout() {
        return root;
    }

    public static PageLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches manually after detached inflation, so a true flag requires a non-null parent.
     */
    public static PageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.page_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static PageLayoutBinding bind(View rootView) {
        // root and footer are both ConstraintLayouts; footer must come from cl_footer and the cast
        // root from the inflated view, not the other way round.
        return new PageLayoutBinding((ConstraintLayout) rootView,
                ToolbarLayoutBinding.bind(BindingViews.find(rootView, ResourceIds.included_title)),
                BindingViews.find(rootView, ResourceIds.recycler_view),
                BindingViews.find(rootView, ResourceIds.cl_footer));
    }
}
