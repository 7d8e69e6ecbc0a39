package app.lifecycle;

/** Lifecycle state of a tracked activity. */
public enum ActivityState {
    CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
}
