/*
 * Runnable that reports a pause event. Its bundle holds only the ad id, type and scene, with no
 * placement and no elapsed time, and is passed to EventLogger.logEvent when run.
 */
package r.f.b.a.d.event;

import android.os.Bundle;

import app.core.TextDecoder;
import app.util.text.StringUtils;

public class PauseEventTask implements Runnable {
    public final EventLogger logger;
    public final AdInfo event;

    public PauseEventTask(EventLogger logger, AdInfo event) {
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        // Each run builds a fresh bundle, so running the task twice logs two separate events.
        Bundle bundle = new Bundle();
        bundle.putString(StringUtils.putEncodedAndGet("", bundle, TextDecoder.decodeString(""), ""), this.event.adId);
        bundle.putString(TextDecoder.decodeString(""), this.event.adType);
        bundle.putString(TextDecoder.decodeString(""), null);
        bundle.putString(TextDecoder.decodeString(""), this.event.scene);
        EventLogger.logEvent(logger, TextDecoder.decodeString(""), bundle);
    }
}
