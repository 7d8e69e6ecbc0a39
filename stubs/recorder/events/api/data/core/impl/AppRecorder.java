// Stand-in for the event-recorder SDK's `recorder.events.api.data.core.impl.AppRecorder` (outside code
// that no registry serves). The app mirrors its analytics events to it (`app.analytics.EventLogger`,
// `app.analytics.InternalLogger`); this stand-in keeps the recorded events in memory, per recorder name,
// and writes each to the log. Nothing leaves the device.
package recorder.events.api.data.core.impl;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppRecorder {
    private static final Map<String, AppRecorder> recorders = new HashMap<>();

    /** Events recorded so far: event id and its parameters. */
    public final List<Map.Entry<Integer, Bundle>> records = new ArrayList<>();

    public static synchronized AppRecorder get(String name) {
        AppRecorder recorder = recorders.get(name);
        if (recorder == null) {
            recorder = new AppRecorder();
            recorders.put(name, recorder);
        }
        return recorder;
    }

    public synchronized void record(int eventId, Bundle data) {
        records.add(new java.util.AbstractMap.SimpleEntry<>(eventId, new Bundle(data)));
        Log.d("AppRecorder", eventId + " " + data);
    }
}
