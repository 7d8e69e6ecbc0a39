/*
 * Single-method callback that EventTracker runs when loading its ad ends, on success or on
 * failure.
 */
package app.ads.dialog;

public interface CompletionCallback {
    void onComplete();
}
