/*
 * Turns raw MotionEvents into tap and drag callbacks on a GestureListener. The touching and flag
 * fields carry one gesture's state from down to up or cancel. lastX and lastY hold the last point
 * that was reported, so each onMove delta is measured from there rather than from the previous
 * event. Both padding values are converted to whole pixels once, in the constructor.
 */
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
        // 8dp of hit slack and a 1dp drag threshold, both converted to int pixels by
        // AppUtils.dpToPx.
        this.hitPadding = AppUtils.dpToPx(8);
        this.minPadding = AppUtils.dpToPx(1);
        this.flag = new AtomicBoolean(false);
    }

    // Hit test against the bounds, widened by the padding on every side
    public final boolean isInside(MotionEvent motionEvent) {
        return motionEvent.getY() >= this.bounds.getTop() - ((float) this.hitPadding) && motionEvent.getY() <= this.bounds.getBottom() + ((float) this.hitPadding) && motionEvent.getX() >= this.bounds.getLeft() - ((float) this.hitPadding) && motionEvent.getX() <= this.bounds.getRight() + ((float) this.hitPadding);
    }

    // Down on the ball starts a touch, a move beyond minPadding drags it, up without a drag is a tap.
    // Nothing is taken while the listener is still animating (isReady).
    public final boolean onTouchEvent(@NotNull MotionEvent motionEvent) {
        if (this.listener.isReady()) {
            return false;
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records whether the down landed in the widened bounds; later moves and ups are
                // ignored unless it did.
                this.touching = isInside(motionEvent);
                this.flag.set(false);
                this.lastX = motionEvent.getX();
                this.lastY = motionEvent.getY();
                return this.touching;
            case MotionEvent.ACTION_MOVE:
                if (!this.touching) {
                    return false;
                }
                float dx = motionEvent.getX() - this.lastX;
                float dy = motionEvent.getY() - this.lastY;
                // Until the threshold is crossed, lastX and lastY stay at the down point, so small
                // jitter is measured from where the touch began. With a 3 px threshold, moves of 2
                // px then 4 px in x report nothing and then dx = 4. Once the flag is set, every
                // later move is reported.
                if (this.flag.get() || Math.abs(dx) > this.minPadding || Math.abs(dy) > this.minPadding) {
                    this.flag.set(true);
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    this.listener.onMove(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!this.touching) {
                    return false;
                }
                this.touching = false;
                // getAndSet chooses between drag-end and tap and also clears the flag for the next
                // gesture.
                if (this.flag.getAndSet(false)) {
                    this.listener.onEnd();
                } else {
                    this.listener.onStart();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without calling the listener.
                this.touching = false;
                this.flag.set(false);
                return false;
            default:
                return false;
        }
    }
}
