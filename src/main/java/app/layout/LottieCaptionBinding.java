package app.layout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieCaptionBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView lottieView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    public LottieCaptionBinding(ConstraintLayout rootView, LottieAnimationView lottieView, AppCompatTextView firstText, AppCompatTextView secondText) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
