/*
 * Single-method callback that EventTracker runs when its ad closes or cannot be shown.
 */
package app.ads.dialog;

public interface DismissListener {
    void onDismiss();
}
