/*
 * Gives typed access to a layout with an included toolbar, a RecyclerView and a title text under a
 * ConstraintLayout root. inflate builds it from R.layout.list_page_layout, and bind resolves the
 * children by id and binds the toolbar as a nested ToolbarLayoutBinding.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ListPageLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    /**
     * Nested binding; its own title view is separate from titleText below.
     */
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

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ListPageLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Detached inflation with a manual addView when requested; parent must be non-null in that
     * case.
     */
    public static ListPageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.list_page_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ListPageLayoutBinding bind(View rootView) {
        // The toolbar is the included view at included_title, while titleText comes from tv_title
        // in this layout rather than from the toolbar.
        return new ListPageLayoutBinding((ConstraintLayout) rootView,
                ToolbarLayoutBinding.bind(BindingViews.find(rootView, ResourceIds.included_title)),
                BindingViews.find(rootView, ResourceIds.recycler_view),
                BindingViews.find(rootView, ResourceIds.tv_title));
    }
}
