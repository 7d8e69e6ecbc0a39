/*
 * Binds the fragment_host layout, a ConstraintLayout holding a FrameLayout and a
 * FragmentContainerView. Callers get the tree from inflate, or wrap an existing one with bind;
 * both return a new binding whose fields are fixed at construction.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class FragmentHostBinding {
    /**
     * The root is stored only as rootView, which getRoot returns; there is no second alias field
     * as in several sibling bindings.
     */
    public final ConstraintLayout rootView;
    public final FrameLayout frameLayout;
    public final FragmentContainerView fragmentContainer;

    public FragmentHostBinding(ConstraintLayout rootView, FrameLayout frameLayout, FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.fragmentContainer = fragmentContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so the root's
     * layout params from the XML are not applied.
     */
    public static FragmentHostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_host, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static FragmentHostBinding bind(View rootView) {
        // fl_content fills frameLayout and fragment_container fills fragmentContainer; the cast
        // throws ClassCastException if the layout root is not a ConstraintLayout.
        return new FragmentHostBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.fl_content),
                BindingViews.find(rootView, ResourceIds.fragment_container));
    }
}
