/*
 * Gives typed access to a loading layout with a Lottie animation view and two text views under a
 * ConstraintLayout root. inflate builds it from R.layout.loading_layout and bind resolves the
 * children by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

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

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LoadingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches with addView only when the flag is true, which then needs a
     * non-null parent.
     */
    public static LoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static LoadingLayoutBinding bind(View rootView) {
        // The views at lav_anim, tv_title and tv_summary must be of the constructor's parameter
        // types. titleText and subtitleText share a type, so their order decides which field each
        // one lands in.
        return new LoadingLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.lav_anim),
                BindingViews.find(rootView, ResourceIds.tv_title),
                BindingViews.find(rootView, ResourceIds.tv_summary));
    }
}
