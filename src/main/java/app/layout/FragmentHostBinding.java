package app.layout;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentHostBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout frameLayout;
    public final FragmentContainerView fragmentContainer;

    public FragmentHostBinding(ConstraintLayout rootView, FrameLayout frameLayout, FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.fragmentContainer = fragmentContainer;
    }
}
