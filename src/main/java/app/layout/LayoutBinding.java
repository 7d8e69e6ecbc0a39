package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.airbnb.lottie.LottieAnimationView;
import com.quaravik.android.R;

public final class LayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView actionButton;
    public final ConstraintLayout buttonLayout;
    public final ProgressBar progressBar;
    public final AppCompatTextView progressText;
    public final ConstraintLayout resultLayout;
    public final LottieAnimationView scanAnimation;
    public final AppCompatImageView stepOneIcon;
    public final AppCompatImageView stepTwoIcon;
    public final AppCompatImageView stepThreeIcon;

    public LayoutBinding(ConstraintLayout root, AppCompatTextView actionButton, ConstraintLayout buttonLayout, ProgressBar progressBar, AppCompatTextView progressText, ConstraintLayout resultLayout, LottieAnimationView scanAnimation, AppCompatImageView stepOneIcon, AppCompatImageView stepTwoIcon, AppCompatImageView stepThreeIcon) {
        this.root = root;
        this.actionButton = actionButton;
        this.buttonLayout = buttonLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.resultLayout = resultLayout;
        this.scanAnimation = scanAnimation;
        this.stepOneIcon = stepOneIcon;
        this.stepTwoIcon = stepTwoIcon;
        this.stepThreeIcon = stepThreeIcon;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static LayoutBinding bind(View rootView) {
        return new LayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.tv_action_button),
                BindingViews.find(rootView, ResourceIds.bottomButtonLayout),
                BindingViews.find(rootView, ResourceIds.progressBar),
                BindingViews.find(rootView, ResourceIds.tvProcessPercent),
                BindingViews.find(rootView, ResourceIds.layoutScanEnd),
                BindingViews.find(rootView, ResourceIds.lottieScanning),
                BindingViews.find(rootView, ResourceIds.ivScanState1),
                BindingViews.find(rootView, ResourceIds.ivScanState2),
                BindingViews.find(rootView, ResourceIds.ivScanState3));
    }
}
