/*
 * Applies a ValueAnimator's current value as a uniform scale on a view, in the shape of an
 * animator update callback.
 */
package app.base;

import android.animation.ValueAnimator;
import android.view.View;

import app.core.TextDecoder;

public final class ScaleAnimUtil {
    public static final void updateScale(View scaleView, ValueAnimator animation) {
        TextDecoder.decodeString("");
        // The animated value must be a non-null Float: null throws NullPointerException and any
        // other type fails the cast. Both axes get the same factor, so 0.5 halves both width and
        // height.
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(TextDecoder.decodeString(""));
        }
        float scale = ((Float) animatedValue).floatValue();
        scaleView.setScaleX(scale);
        scaleView.setScaleY(scale);
    }

    public static final void applyScale(View scaleView, ValueAnimator animation) {
        updateScale(scaleView, animation);
    }
}
