/*
 * Binds the lottie_only layout, a ConstraintLayout with one LottieAnimationView. Unlike the other
 * Lottie bindings it finds the view by R.id.animation_view rather than a ResourceIds constant, and
 * keeps a single name per view.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import app.core.ResourceIds;
import com.quaravik.android.R;

public final class LottieOnlyBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView animationView;

    public LottieOnlyBinding(ConstraintLayout root, LottieAnimationView animationView) {
        this.root = root;
        this.animationView = animationView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LottieOnlyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LottieOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The one-argument overload reaches here with a null parent and false, so no parent layout
        // params are applied and addView is skipped.
        View rootView = inflater.inflate(R.layout.lottie_only, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static LottieOnlyBinding bind(View rootView) {
        return new LottieOnlyBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, R.id.animation_view));
    }
}
