package app.pelnotia.detail;

import com.quaravik.android.clean.pelnotia.PelnoTiaActivity;

import app.analytics.firebase.AppUtils;
import app.clean.ui.CountdownFragment;

public final class CleanAdRunnable implements Runnable {
    public final PelnoTiaActivity activity;
    public final CountdownFragment callback;
    public final long time;

    public CleanAdRunnable(PelnoTiaActivity activity, CountdownFragment callback, long time) {
        this.activity = activity;
        this.callback = callback;
        this.time = time;
    }

    @Override
    public final void run() {
        if (AppUtils.isActivityAlive(activity)) {
            callback.requestRemainingTime(new ScheduleCleanTask(activity, time));
        }
    }
}
