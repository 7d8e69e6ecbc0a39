/*
 * Gives typed access to a layout holding both a FragmentContainerView and a FrameLayout under a
 * ConstraintLayout root. inflate builds it from R.layout.fragment_layout and bind resolves the two
 * containers by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class FragmentLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final FragmentContainerView fragmentContainer;
    @NotNull
    public final FrameLayout frameContainer;

    public FragmentLayoutBinding(ConstraintLayout root, FragmentContainerView fragmentContainer,
                                FrameLayout frameContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.frameContainer = frameContainer;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds to parent only when asked, which then requires a non-null
     * parent.
     */
    public static FragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static FragmentLayoutBinding bind(View rootView) {
        // fragmentContainer comes from ResourceIds.fragment_container and frameContainer from
        // ResourceIds.fl_content. They are distinct views, so code that places content must pick
        // the right one.
        return new FragmentLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.fragment_container),
                BindingViews.find(rootView, ResourceIds.fl_content));
    }
}
