/*
 * Draws a check-mark stroke, a short line down and then a long line up to the right, that grows as
 * progress goes from 0 to 1. Each onDraw rebuilds the full path from the current view size,
 * measures it with PathMeasure and copies only the leading fraction into segmentPath, which is
 * what gets drawn. applyAnimatedValue copies a ValueAnimator's Float into progress and redraws.
 * onDetachedFromWindow hands the animator field to AppUtils.cancelAnimator.
 */
package app.anim2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PathLoadingView extends View{
    @Nullable
    public ValueAnimator animator;
    @NotNull
    public final Paint paint;
    @NotNull
    public final Path path;
    @NotNull
    public final Path segmentPath;
    @NotNull
    public final PathMeasure pathMeasure;
    public float strokeWidth;
    public int color;
    /**
     * Fraction of the path's length to draw: 0 draws nothing, 0.5 draws half the length and 1
     * draws the whole check mark.
     */
    public float progress;

    public PathLoadingView(@Nullable final Context context, @Nullable final AttributeSet set) {
        super(context, null);
        final Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        // Square caps extend each end by half the stroke width, which is why the points below are
        // inset by a full stroke width.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        this.paint = paint;
        this.path = new Path();
        this.segmentPath = new Path();
        this.pathMeasure = new PathMeasure();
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
        // With no width set, the stroke scales with the view. Example: 68 by 68 gives 6 px, and
        // 136 by 100 gives 100 / 68 * 6, about 8.8 px.
        if (strokeWidth <= 0.0f) {
            strokeWidth2 = Math.min(getWidth(), getHeight()) / 68.0f * 6.0f;
        }
        else {
            strokeWidth2 = strokeWidth;
        }
        paint.setStrokeWidth(strokeWidth2);
        final float strokeWidth3 = this.paint.getStrokeWidth();
        // The path is rebuilt on every frame, so it must be cleared first; without the reset each
        // draw would add another check mark to it.
        this.path.reset();
        // The start point sits one stroke width in from the left and slightly below the middle.
        // Example: a height of 100 gives y = 50 + 5 = 55.
        this.path.moveTo(0.0f + strokeWidth3, getHeight() / 2.0f + getHeight() * 0.05f);
        // The bottom point of the check is at 38% of the width, one stroke width above the bottom
        // edge.
        this.path.lineTo(getWidth() * 0.38f, getHeight() - strokeWidth3);
        // The path ends at the top-right corner, inset by one stroke width on both axes.
        this.path.lineTo(getWidth() - strokeWidth3, 0.0f + strokeWidth3);
        this.pathMeasure.setPath(this.path, false);
        // getSegment adds to its destination path rather than replacing it, so segmentPath is
        // cleared first.
        this.segmentPath.reset();
        // Passing true starts the segment with a moveTo, so it is not joined to an earlier point.
        this.pathMeasure.getSegment(0.0f, this.pathMeasure.getLength() * this.progress, this.segmentPath, true);
        canvas.drawPath(this.segmentPath, this.paint);
    }

    public static final void applyAnimatedValue(final PathLoadingView pathLoadingView, final ValueAnimator valueAnimator) {
        TextDecoder.decodeString("");
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            pathLoadingView.progress = (Float)animatedValue;
            pathLoadingView.invalidate();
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
