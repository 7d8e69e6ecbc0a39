package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.core.ResourceIds;
import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

/* Binding of the CPU cooler screen (layout cooler). */
public final class CoolerBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final ToolbarLayoutBinding toolbar;
    @NotNull
    public final LottieAnimationView animation;
    @NotNull
    public final TextView statusView;
    @NotNull
    public final FrameLayout adContainer;

    public CoolerBinding(ConstraintLayout root, ToolbarLayoutBinding toolbar, LottieAnimationView animation,
                         TextView statusView, FrameLayout adContainer) {
        this.root = root;
        this.toolbar = toolbar;
        this.animation = animation;
        this.statusView = statusView;
        this.adContainer = adContainer;
    }

    @NotNull
    public static CoolerBinding inflate(@NotNull LayoutInflater inflater) {
        View view = inflater.inflate(com.quaravik.android.R.layout.cooler, null, false);
        int id = com.quaravik.android.R.id.toolbar;
        View toolbar = view.findViewById(id);
        if (toolbar != null) {
            id = ResourceIds.lottie_cpu_cooler;
            LottieAnimationView animation = view.findViewById(id);
            if (animation != null) {
                id = ResourceIds.tv_cpu_cooler_prompt;
                TextView statusView = view.findViewById(id);
                if (statusView != null) {
                    id = ResourceIds.fl_ad_container;
                    FrameLayout adContainer = view.findViewById(id);
                    if (adContainer != null) {
                        return new CoolerBinding((ConstraintLayout) view, ToolbarLayoutBinding.bind(toolbar),
                                animation, statusView, adContainer);
                    }
                }
            }
        }
        throw new NullPointerException(TextDecoder.decodeString("").concat(view.getResources().getResourceName(id)));
    }
}
