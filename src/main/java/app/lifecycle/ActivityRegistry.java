/*
 * Static shared state for activity tracking: each live activity's latest ActivityState, its
 * ActivityRecord, and the listeners told of changes. ActivityTracker's callbacks fill these
 * collections. The concurrent types let other threads read them while callbacks write, and
 * CopyOnWriteArraySet lets listeners be added while a dispatch is iterating.
 */
package app.lifecycle;

import android.app.Activity;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public final class ActivityRegistry {
    @NotNull

    public static final CopyOnWriteArraySet<ActivityStateListener> listeners;
    @NotNull
    public static final ConcurrentHashMap<Activity, ActivityRecord> activityInfos;
    @NotNull
    public static final ConcurrentHashMap<Activity, ActivityState> activityStates;



    public ActivityRegistry(){

    }
    static {
        activityStates = new ConcurrentHashMap();
        listeners =new CopyOnWriteArraySet();
        activityInfos =new ConcurrentHashMap();
    }

}
