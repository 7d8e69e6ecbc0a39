/*
 * Turns drawables into bitmaps and rescales them to pixel sizes worked out from dp values and the
 * display density. A drawable is drawn onto an ARGB_8888 canvas of its intrinsic size, and
 * scaleBitmap then stretches the result with a Matrix. toIconBitmap and drawableToScaledBitmap
 * chain these two steps, and the two Context overloads near the end only delegate to them. When a
 * drawing or scaling step throws, the catch returns the same bundled resource bitmap instead of
 * letting the exception escape.
 */
package app.async;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BitmapUtils {
    /**
     * Creates a bitmap at the drawable's intrinsic width and height and sets the drawable's bounds
     * to the canvas size before drawing, so the drawable fills the bitmap rather than drawing at
     * its old bounds. A drawable with no intrinsic size (reported as -1, as with a plain color)
     * makes createBitmap throw, and the method then returns the fallback.
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        try {
            Result.Companion companion = Result.Companion;
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            TextDecoder.decodeString("");
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            Object result = ResultKt.createFailure(e);
            if (e != null) {
                TextDecoder.decodeString("");
            }
            // Fall back to a bundled drawable when the conversion fails
            Resources resources = AppUtils.getApplication().getResources();
            // The fallback is decoded from the application's resources, so this method needs no
            // Context argument.
            bitmap = BitmapFactory.decodeResource(resources, 2131230886);
            TextDecoder.decodeString("");
        }
        return bitmap;
    }

    /**
     * The side length is density * 75 + 0.5 and is left untruncated. At density 2.0 that is 150.5,
     * which scaleBitmap receives as a double and casts to float for the scale factor.
     */
    @JvmStatic
    @NotNull
    public static final Bitmap toIconBitmap(@NotNull Context context, @NotNull Drawable drawable) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        // Scales to a 75dp square
        return scaleBitmap(drawableToBitmap(drawable), context.getResources().getDisplayMetrics().density * 75.0F + 0.5F,
                context.getResources().getDisplayMetrics().density * 75.0F + 0.5F);
    }

    /**
     * Each axis is scaled by target / source on its own, so the aspect ratio is not kept. A
     * 200x100 source scaled to 150.5 x 150.5 gets factors 0.7525 and 1.505. A null bitmap throws
     * inside the try and also gets the fallback.
     */
    public static final Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        try {
            Result.Companion companion = Result.Companion;
            float sourceWidth = bitmap.getWidth();
            float sourceHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) width / sourceWidth, (float) height / sourceHeight);
            // Copies the whole source area through the matrix with filtering on, so the output
            // size comes from the scaled area.
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, (int) sourceWidth, (int) sourceHeight, matrix, true);
            TextDecoder.decodeString("");
            return scaled;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            if (e != null) {
                TextDecoder.decodeString("");
            }
            Bitmap fallback = BitmapFactory.decodeResource(AppUtils.getApplication().getResources(), 2131230886);
            TextDecoder.decodeString("");
            return fallback;
        }
    }

    /**
     * A null drawable takes the fallback from the passed context's resources, outside any try. A
     * BitmapDrawable is used as it is, and any other drawable is drawn onto a canvas. The bitmap
     * is then scaled to both dp sizes, each converted as dp * density + 0.5.
     */
    @JvmStatic
    @NotNull
    public static final Bitmap drawableToScaledBitmap(@NotNull Context context, @Nullable Drawable drawable, float widthDp, float heightDp) {
        TextDecoder.decodeString("");
        Bitmap bitmap;
        if (drawable == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), 2131230886);
            TextDecoder.decodeString("");
        } else if (drawable instanceof BitmapDrawable) {
            // Takes the drawable's own backing bitmap instead of redrawing it, so the
            // intrinsic-size check in the else branch doesn't apply here.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            TextDecoder.decodeString("");
        } else {
            try {
                Result.Companion companion = Result.Companion;
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                TextDecoder.decodeString("");
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                if (e != null) {
                    TextDecoder.decodeString("");
                }
                bitmap = BitmapFactory.decodeResource(AppUtils.getApplication().getResources(), 2131230886);
                TextDecoder.decodeString("");
            }
        }
        return scaleBitmap(bitmap, dpToPx(context, widthDp), heightDp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @NotNull
    public static final Bitmap drawableToBitmap(@NotNull Context context, @NotNull Drawable drawable) {
        return toIconBitmap(context, drawable);
    }

    @NotNull
    public static final Bitmap createScaledDrawableBitmap(@NotNull Context context, @Nullable Drawable drawable, float widthDp, float heightDp) {
        return drawableToScaledBitmap(context, drawable, widthDp, heightDp);
    }

    /**
     * Returns dp * density + 0.5 as a double without truncating it. For example, 24dp at density
     * 2.75 gives 66.5.
     */
    public static final double dpToPx(Context context, float dp) {
        return (dp * context.getResources().getDisplayMetrics().density) + 0.5f;
    }
}
