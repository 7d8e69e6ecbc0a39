package app.layout;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchItemBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final SwitchCompat switchView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final View firstView;
    public final View secondView;

    public SwitchItemBinding(ConstraintLayout rootView, AppCompatImageView firstImage, AppCompatImageView secondImage, SwitchCompat switchView, AppCompatTextView firstText, AppCompatTextView secondText, View firstView, View secondView) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.switchView = switchView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
