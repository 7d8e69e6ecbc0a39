package app.layout;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.quaravik.android.common.widget.SimpleHProgressBar;

public final class ProgressHeaderBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView lottieView;
    public final SimpleHProgressBar progressBar;
    public final TextView textView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final ConstraintLayout innerLayout;

    public ProgressHeaderBinding(ConstraintLayout rootView, LottieAnimationView lottieView, SimpleHProgressBar progressBar, TextView textView, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText, ConstraintLayout innerLayout) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.progressBar = progressBar;
        this.textView = textView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.innerLayout = innerLayout;
    }
}
