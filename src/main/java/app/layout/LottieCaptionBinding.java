/*
 * Binds the lottie_caption layout: a ConstraintLayout root, a LottieAnimationView and two
 * AppCompatTextViews. inflate loads the tree and passes it to bind, which looks up lav_anim, text
 * and text2 and passes them to the constructor in that order. Each view is exposed under two field
 * names.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import app.core.ResourceIds;
import com.quaravik.android.R;

public final class LottieCaptionBinding {
    public final ConstraintLayout rootView;
    public final LottieAnimationView lottieView;
    /**
     * firstText holds the view with id text and secondText the one with id text2.
     */
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    /**
     * Aliases: captionText is firstText and detailText is secondText, the same objects under other
     * names.
     */
    public final ConstraintLayout root;
    public final LottieAnimationView animationView;
    public final AppCompatTextView captionText;
    public final AppCompatTextView detailText;

    public LottieCaptionBinding(ConstraintLayout rootView, LottieAnimationView lottieView, AppCompatTextView firstText, AppCompatTextView secondText) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.root = rootView;
        this.animationView = lottieView;
        this.captionText = firstText;
        this.detailText = secondText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LottieCaptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LottieCaptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent is allowed only while attachToParent is false, as addView would otherwise
        // throw NullPointerException.
        View rootView = inflater.inflate(R.layout.lottie_caption, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static LottieCaptionBinding bind(View rootView) {
        // Argument order decides the mapping: swapping text and text2 here would swap captionText
        // and detailText.
        return new LottieCaptionBinding((ConstraintLayout) rootView,
                BindingViews.find(rootView, ResourceIds.lav_anim),
                BindingViews.find(rootView, ResourceIds.text),
                BindingViews.find(rootView, ResourceIds.text2));
    }
}
