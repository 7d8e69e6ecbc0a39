/*
 * Holds typed references to the views of the clean_anim layout: a ConstraintLayout root and one
 * CleanAnimView child. inflate builds the tree with LayoutInflater, optionally adds it to a
 * parent, then hands the root to bind, which casts it and fetches the child by R.id.anim_view.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.ui.custom.CleanAnimView;
import app.core.ResourceIds;
import com.quaravik.android.R;

public final class CleanAnimBinding {
    public final ConstraintLayout root;
    public final CleanAnimView animView;

    public CleanAnimBinding(ConstraintLayout root, CleanAnimView animView) {
        this.root = root;
        this.animView = animView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static CleanAnimBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to LayoutInflater returns the inflated root unattached, with parent used only
     * for layout params. Calling with attachToParent true and a null parent throws
     * NullPointerException at addView.
     */
    public static CleanAnimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.clean_anim, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static CleanAnimBinding bind(View rootView) {
        return new CleanAnimBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, R.id.anim_view));
    }
}
