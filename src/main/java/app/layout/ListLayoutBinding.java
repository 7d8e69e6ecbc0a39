/*
 * Gives typed access to a layout with an ImageView, a RecyclerView and a TextView under a
 * ConstraintLayout root. inflate builds it from R.layout.list_layout and bind resolves the
 * children by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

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

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ListLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The flag is applied through addView after detached inflation, so true requires a non-null
     * parent.
     */
    public static ListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.list_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ListLayoutBinding bind(View rootView) {
        // Field names differ from ids: icon comes from iv_no_data, list from rv_report_items and
        // emptyText from tv_no_data. Keep this mapping in mind when renaming either side.
        return new ListLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_no_data),
                BindingViews.find(rootView, ResourceIds.rv_report_items),
                BindingViews.find(rootView, ResourceIds.tv_no_data));
    }
}
