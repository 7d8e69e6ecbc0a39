package app.layout;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import org.jetbrains.annotations.NotNull;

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
}
