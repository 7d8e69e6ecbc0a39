/*
 * Holds a counter that ActivityTracker increments each time its activity is resumed.
 */
package app.lifecycle;

public final class ActivityRecord {
    public int count;
    public ActivityRecord(){
        ActivityState state = ActivityState.CREATED;
    }
}
