/*
 * Plain holder for one event's tag, numeric code and payload text.
 */
package app.event.model;

public class EventInfo {
    public String tag;
    public int code;
    public String payload;
}
