package app.layout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import org.jetbrains.annotations.NotNull;

public final class BoostScanningBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final ConstraintLayout layout;
    @NotNull
    public final LottieAnimationView animationView;
    @NotNull
    public final AppCompatTextView statusView;
    @NotNull
    public final AppCompatTextView itemView;

    public BoostScanningBinding(ConstraintLayout root, ConstraintLayout layout, LottieAnimationView animationView,
                                AppCompatTextView statusView, AppCompatTextView itemView) {
        this.root = root;
        this.layout = layout;
        this.animationView = animationView;
        this.statusView = statusView;
        this.itemView = itemView;
    }
}
