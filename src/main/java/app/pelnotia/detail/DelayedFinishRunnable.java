package app.pelnotia.detail;

import com.quaravik.android.clean.pelnotia.PelnoTiaActivity;

public final class DelayedFinishRunnable implements Runnable {
    public final PelnoTiaActivity activity;
    public final long delay;

    public DelayedFinishRunnable(PelnoTiaActivity activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public final void run() {
        PelnoTiaActivity.onDelayedFinish(activity, delay);
    }
}
