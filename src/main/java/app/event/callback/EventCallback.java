/*
 * Receives one event together with its tag, code, JSON data and time.
 */
package app.event.callback;

import org.json.JSONObject;

import app.event.model.EventInfo;

public interface EventCallback {
    void onEvent(EventInfo event, String tag, String code, JSONObject json, long time);
}
