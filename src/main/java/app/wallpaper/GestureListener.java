/*
 * Callbacks that TouchDetector drives: onStart for a tap, onMove with drag deltas, and onEnd after
 * a drag. While isReady returns true, touches are ignored.
 */
package app.wallpaper;

public interface GestureListener {
    boolean isReady();

    void onEnd();

    void onMove(float x, float y);

    void onStart();
}
