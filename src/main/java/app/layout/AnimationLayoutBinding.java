package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import org.jetbrains.annotations.NotNull;

public final class AnimationLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final LottieAnimationView animation;

    public AnimationLayoutBinding(ConstraintLayout root, LottieAnimationView animation) {
        this.root = root;
        this.animation = animation;
    }
}
