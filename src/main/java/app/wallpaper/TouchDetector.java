package app.wallpaper;

import android.view.MotionEvent;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class TouchDetector {

    @NotNull
    public final FloatRect bounds;
    @NotNull
    public AtomicBoolean flag;
    public final int hitPadding;

    @NotNull
    public final GestureListener listener;
    public float lastX;
    public float lastY;
    public final int minPadding;
    public boolean touching;

    public TouchDetector(@NotNull FloatRect floatRect, @NotNull GestureListener gestureListener) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        this.bounds = floatRect;
        this.listener = gestureListener;
        this.hitPadding = AppUtils.dpToPx(8);
        this.minPadding = AppUtils.dpToPx(1);
        this.flag = new AtomicBoolean(false);
    }

    // Hit test against the bounds, widened by the padding on every side
    public final boolean isInside(MotionEvent motionEvent) {
        return motionEvent.getY() >= this.bounds.top - ((float) this.hitPadding) && motionEvent.getY() <= this.bounds.bottom + ((float) this.hitPadding) && motionEvent.getX() >= this.bounds.left - ((float) this.hitPadding) && motionEvent.getX() <= this.bounds.right + ((float) this.hitPadding);
    }
}
