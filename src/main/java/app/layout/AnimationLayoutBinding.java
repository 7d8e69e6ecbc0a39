/*
 * Gives typed access to a layout whose ConstraintLayout root holds a Lottie animation view.
 * inflate builds the tree from R.layout.animation_layout and hands it to bind, which casts the
 * root and finds the child by id through BindingViews.find.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import org.jetbrains.annotations.NotNull;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class AnimationLayoutBinding {
    @NotNull
    public final ConstraintLayout root;
    @NotNull
    public final LottieAnimationView animation;

    public AnimationLayoutBinding(ConstraintLayout root, LottieAnimationView animation) {
        this.root = root;
        this.animation = animation;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container.
     */
    public static AnimationLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; when attachToParent is true the root is added with addView
     * afterwards, so parent must then be non-null.
     */
    public static AnimationLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.animation_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static AnimationLayoutBinding bind(View rootView) {
        return new AnimationLayoutBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, R.id.lottie_view));
    }
}
