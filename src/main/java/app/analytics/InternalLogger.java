package app.analytics;

import android.os.Bundle;

import app.core.TextDecoder;
import recorder.events.api.data.core.impl.AppRecorder;

/**
 * Mirrors an analytics event to the event recorder, as {@link EventLogger#dispatch} does.
 */
public final class InternalLogger {

    public static void log(int eventId, Bundle data) {
        AppRecorder.get(TextDecoder.decodeString("")).record(eventId, data);
    }
}
