package app.layout;

import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.common.widget.SimpleHProgressBar;

public final class ViewStubProgressBinding {
    public final ConstraintLayout rootView;
    public final ViewStub viewStub;
    public final AppCompatImageView firstImage;
    public final SimpleHProgressBar progressBar;
    public final AppCompatTextView firstText;
    public final AppCompatImageView secondImage;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;

    public ViewStubProgressBinding(ConstraintLayout rootView, ViewStub viewStub, AppCompatImageView firstImage, SimpleHProgressBar progressBar, AppCompatTextView firstText, AppCompatImageView secondImage, AppCompatTextView secondText, AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.viewStub = viewStub;
        this.firstImage = firstImage;
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.secondImage = secondImage;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
