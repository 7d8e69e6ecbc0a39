/*
 * Binds a LinearLayout row holding an AppCompatImageView and an AppCompatTextView, found by
 * iv_app_icon and tv_app_name. inflate loads the layout by its integer resource id, optionally
 * attaches it, and delegates to bind.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ImageTextRowBinding {
    public final LinearLayout root;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;

    public ImageTextRowBinding(LinearLayout root, AppCompatImageView icon, AppCompatTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ImageTextRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageTextRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is passed as an integer literal rather than an R.layout constant; otherwise
        // inflation follows the same detached pattern as the other bindings.
        View rootView = inflater.inflate(2131558540, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ImageTextRowBinding bind(View rootView) {
        // The cast throws ClassCastException unless the inflated root is a LinearLayout.
        return new ImageTextRowBinding((LinearLayout) rootView,
                BindingViews.find(rootView, ResourceIds.iv_app_icon),
                BindingViews.find(rootView, ResourceIds.tv_app_name));
    }
}
