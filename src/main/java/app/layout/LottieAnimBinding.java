/*
 * Binds the lottie_anim layout, a ConstraintLayout holding one LottieAnimationView found by
 * ResourceIds.lav_anim. Both inflate overloads end in bind, which builds an immutable binding from
 * the cast root and the looked-up view.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import app.core.ResourceIds;
import com.quaravik.android.R;

public final class LottieAnimBinding {
    /**
     * root and animationView are aliases holding the same objects as rootView and lottieView;
     * getRoot reads the alias.
     */
    public final ConstraintLayout rootView;
    public final LottieAnimationView lottieView;

    public final ConstraintLayout root;
    public final LottieAnimationView animationView;

    public LottieAnimBinding(ConstraintLayout rootView, LottieAnimationView lottieView) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.root = rootView;
        this.animationView = lottieView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LottieAnimBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LottieAnimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is returned detached because attachToRoot is false; attachment, when asked for,
        // is done explicitly before binding.
        View rootView = inflater.inflate(R.layout.lottie_anim, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static LottieAnimBinding bind(View rootView) {
        return new LottieAnimBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.lav_anim));
    }
}
