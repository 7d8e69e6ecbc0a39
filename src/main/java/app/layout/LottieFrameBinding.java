package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieFrameBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView lottieView;

    public LottieFrameBinding(ConstraintLayout rootView, LottieAnimationView lottieView) {
        this.rootView = rootView;
        this.lottieView = lottieView;
    }
}
