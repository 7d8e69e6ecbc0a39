/*
 * Binds the view_stub_progress layout, a ConstraintLayout with a ViewStub, two images, a
 * SimpleHProgressBar and three texts. inflate loads the tree and passes it to bind, which fetches
 * the seven children by ResourceIds in constructor order. The ViewStub is held as found, so views
 * it later inflates are not part of this binding.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaravik.android.common.widget.SimpleHProgressBar;
import app.core.ResourceIds;
import com.quaravik.android.R;

public final class ViewStubProgressBinding {
    public final ConstraintLayout rootView;
    /**
     * Bound to first_start_layout_stub; when the stub is inflated Android replaces it in the
     * hierarchy with the inflated layout, and this field still points at the stub object.
     */
    public final ViewStub viewStub;
    /**
     * firstImage is img_ic_launcher and secondImage is img_logo; only firstImage has an alias,
     * imageView.
     */
    public final AppCompatImageView firstImage;
    public final SimpleHProgressBar progressBar;
    /**
     * firstText is tvProgressBarTip, secondText is progressTextView and thirdText is
     * tv_splash_prompt.
     */
    public final AppCompatTextView firstText;
    public final AppCompatImageView secondImage;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;

    /**
     * root repeats rootView; getRoot reads this alias.
     */
    public final ConstraintLayout root;
    public final AppCompatImageView imageView;

    public ViewStubProgressBinding(ConstraintLayout rootView, ViewStub viewStub, AppCompatImageView firstImage, SimpleHProgressBar progressBar, AppCompatTextView firstText, AppCompatImageView secondImage, AppCompatTextView secondText, AppCompatTextView thirdText) {
        this.rootView = rootView;
        this.viewStub = viewStub;
        this.firstImage = firstImage;
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.secondImage = secondImage;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.root = rootView;
        this.imageView = firstImage;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ViewStubProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewStubProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.view_stub_progress, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ViewStubProgressBinding bind(View rootView) {
        // The lookups are positional: progressBar comes third, after the stub and the first image,
        // matching the constructor's SimpleHProgressBar parameter.
        return new ViewStubProgressBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.first_start_layout_stub),
                BindingViews.find(rootView, ResourceIds.img_ic_launcher),
                BindingViews.find(rootView, ResourceIds.progressBar),
                BindingViews.find(rootView, ResourceIds.tvProgressBarTip),
                BindingViews.find(rootView, ResourceIds.img_logo),
                BindingViews.find(rootView, ResourceIds.progressTextView),
                BindingViews.find(rootView, ResourceIds.tv_splash_prompt));
    }
}
