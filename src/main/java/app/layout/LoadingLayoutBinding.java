package app.layout;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import org.jetbrains.annotations.NotNull;

public final class LoadingLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final LottieAnimationView animation;
    @NotNull
    public final TextView titleText;
    @NotNull
    public final TextView subtitleText;

    public LoadingLayoutBinding(ConstraintLayout root, LottieAnimationView animation, TextView titleText,
                               TextView subtitleText) {
        this.root = root;
        this.animation = animation;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
