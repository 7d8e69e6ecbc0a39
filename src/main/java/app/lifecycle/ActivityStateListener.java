/*
 * Called by ActivityTracker with an activity and its new state, after ActivityRegistry has been
 * updated.
 */
package app.lifecycle;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ActivityStateListener {
    void onStateChanged(@NotNull final Activity activity, @NotNull final ActivityState state);
}
