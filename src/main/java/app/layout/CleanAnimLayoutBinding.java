/*
 * Gives typed access to a layout with a single CleanAnimView under a ConstraintLayout root.
 * inflate builds it from R.layout.clean_anim_layout and bind casts the root and finds the view at
 * R.id.animView.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.CleanAnimView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class CleanAnimLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final CleanAnimView animView;

   public CleanAnimLayoutBinding(ConstraintLayout root, CleanAnimView animView) {
       this.root = root;
       this.animView = animView;
   }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CleanAnimLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The flag is honoured with addView after detached inflation, so passing true with a null
     * parent is not allowed.
     */
    public static CleanAnimLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.clean_anim_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static CleanAnimLayoutBinding bind(View rootView) {
        // The root view must be a ConstraintLayout, or the cast throws ClassCastException before
        // any lookup happens.
        return new CleanAnimLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, R.id.animView));
    }
}
