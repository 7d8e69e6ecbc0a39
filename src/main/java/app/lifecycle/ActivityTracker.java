/*
 * Builds an ActivityLifecycleCallbacks object that mirrors each activity's lifecycle into
 * ActivityRegistry and then notifies every registered ActivityStateListener. Each callback except
 * onActivitySaveInstanceState maps to one ActivityState and goes through dispatch. dispatch
 * updates activityStates, creates, bumps or drops the ActivityRecord, and then fans the event out.
 * The object has an effect only once it is registered with an Application.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.TextDecoder;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityTracker {
    public static boolean registered;
    @NotNull
    public static final Application.ActivityLifecycleCallbacks callbacks;

    static {
        callbacks = (Application.ActivityLifecycleCallbacks)new Application.ActivityLifecycleCallbacks() {

            // On DESTROYED the activity is removed from both maps, so they hold only live
            // activities; listeners still get the DESTROYED call, but by then they find no entry
            // for it.
            public final void dispatch(final Activity activity, final ActivityState state) {
                if (ActivityState.DESTROYED == state) {
                    ActivityRegistry.activityStates.remove(activity);
                } else {
                    ActivityRegistry.activityStates.put(activity, state);
                }
                // CREATED always stores a new record, so the count starts at 0 even if a record
                // for the same object was already present.
                if (ActivityState.CREATED == state) {
                    ActivityRegistry.activityInfos.put(activity, new ActivityRecord());
                } else if (ActivityState.DESTROYED == state) {
                    ActivityRegistry.activityInfos.remove(activity);
                } else {
                    // Without a record, which happens when the CREATED event for this activity was
                    // not seen, the event updates only the state map and listeners.
                    final ActivityRecord record = ActivityRegistry.activityInfos.get(activity);
                    if (record != null) {
                        TextDecoder.decodeString("");
                        if (ActivityState.RESUMED == state) {
                            // Only RESUMED events count. Example: create, start, resume, pause,
                            // resume ends with count 2.
                            ++record.count;
                        }
                    }
                }
                // Listeners run after both maps are updated, so a listener that reads
                // ActivityRegistry sees the new state.
                final Iterator<ActivityStateListener> iterator = ActivityRegistry.listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onStateChanged(activity, state);
                }
            }

            @Override
            public void onActivityCreated(@NotNull final Activity activity, @Nullable final Bundle bundle) {
                TextDecoder.decodeString("");
                this.dispatch(activity, ActivityState.CREATED);
            }

            @Override
            public void onActivityDestroyed(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
                this.dispatch(activity, ActivityState.DESTROYED);
            }

            @Override
            public void onActivityPaused(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
                this.dispatch(activity, ActivityState.PAUSED);
            }

            @Override
            public void onActivityResumed(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
                this.dispatch(activity, ActivityState.RESUMED);
            }

            // Saving instance state changes no ActivityState, so this callback neither updates the
            // maps nor notifies listeners.
            @Override
            public void onActivitySaveInstanceState(@NotNull final Activity activity, @NotNull final Bundle bundle) {
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
            }

            @Override
            public void onActivityStarted(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
                this.dispatch(activity, ActivityState.STARTED);
            }

            @Override
            public void onActivityStopped(@NotNull final Activity activity) {
                TextDecoder.decodeString("");
                this.dispatch(activity, ActivityState.STOPPED);
            }
        };
    }
}
