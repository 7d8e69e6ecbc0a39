/*
 * Contract for a wallpaper animation: start, stop, playing state, frame duration and touch input.
 */
package app.wallpaper;

import android.view.MotionEvent;

public interface WallpaperAnimator {
    long getFrameDuration();

    boolean isPlaying();

    void start();

    void stop();

    void onTouch(MotionEvent event);
}
