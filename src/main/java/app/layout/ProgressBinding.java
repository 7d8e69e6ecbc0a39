package app.layout;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.quaravik.android.common.widget.SimpleHProgressBar;

/**
 * Views of the full-scan progress screen (layout progress_layout), looked up by ProgressFragment.
 */
public final class ProgressBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView lottieView;
    public final SimpleHProgressBar progressBar;
    public final TextView closeButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView percentText;

    public ProgressBinding(ConstraintLayout root, LottieAnimationView lottieView, SimpleHProgressBar progressBar, TextView closeButton, AppCompatTextView titleText, AppCompatTextView statusText, AppCompatTextView percentText) {
        this.root = root;
        this.lottieView = lottieView;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.statusText = statusText;
        this.percentText = percentText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
