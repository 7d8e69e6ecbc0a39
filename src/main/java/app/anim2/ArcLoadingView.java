/*
 * Draws a circular progress arc that starts at the top (-90 degrees) and sweeps clockwise by
 * progress degrees. applyAnimatedValue copies a ValueAnimator's Float value into progress and
 * redraws the view, and onDetachedFromWindow hands the animator field to AppUtils.cancelAnimator.
 * The color and stroke width setters call invalidate, so a change shows on the next frame.
 */
package app.anim2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArcLoadingView extends View{
    @Nullable
    public ValueAnimator animator;
    @NotNull
    public final Paint paint;
    public float strokeWidth;
    public int color;
    /**
     * Sweep angle in degrees, passed straight to drawArc: 360 draws a full ring and 0 draws
     * nothing.
     */
    public float progress;

    public ArcLoadingView(@Nullable final Context context, @Nullable final AttributeSet set) {
        super(context, null);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which gives smooth arc edges.
        final Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.color = -1;
        new LinkedHashMap();
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(final int color) {
        this.color = color;
        this.invalidate();
    }

    public final void setStrokeWidth(final float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.invalidate();
    }


    @Override
    public void onDraw(@NotNull final Canvas canvas) {
        TextDecoder.decodeString("");
        this.paint.setColor(this.color);
        final Paint paint = this.paint;
        final float strokeWidth = this.strokeWidth;
        float strokeWidth2;
        // With no width set, the stroke scales with the view. Example: a 142 by 200 view gives 142
        // / 142 * 5 = 5 px.
        if (strokeWidth <= 0.0f) {
            strokeWidth2 = Math.min(this.getWidth(), this.getHeight()) / 142.0f * 5.0f;
        }
        else {
            strokeWidth2 = strokeWidth;
        }
        paint.setStrokeWidth(strokeWidth2);
        // The oval is inset by half the stroke on each side, because the stroke is centred on the
        // arc; without the inset the outer half would be clipped at the view's edges.
        final float n = this.paint.getStrokeWidth() / 2.0f;
        canvas.drawArc(n + 0.0f, n + 0.0f, this.getWidth() - n, this.getHeight() - n, -90.0f, this.progress, false, this.paint);
    }

    public static final void applyAnimatedValue(final ArcLoadingView arcLoadingView, final ValueAnimator valueAnimator) {
        TextDecoder.decodeString("");
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            // The cast expects a Float, so the animator must be built with float values; any other
            // type throws ClassCastException.
            arcLoadingView.progress = (Float)animatedValue;
            arcLoadingView.invalidate();
            return;
        }
        throw new NullPointerException(TextDecoder.decodeString(""));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppUtils.cancelAnimator((ValueAnimator)this.animator);
    }


}
