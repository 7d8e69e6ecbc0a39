/*
 * Captures an activity and a size so that PelnoTiaActivity.onDelayedFinish runs with them later,
 * with no liveness check before the call.
 */
package app.pelnotia.detail;

import com.quaravik.android.clean.pelnotia.PelnoTiaActivity;

public final class DelayedFinishRunnable implements Runnable {
    public final PelnoTiaActivity activity;
    public final long size;

    public DelayedFinishRunnable(PelnoTiaActivity activity, long size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public final void run() {
        PelnoTiaActivity.onDelayedFinish(activity, size);
    }
}
