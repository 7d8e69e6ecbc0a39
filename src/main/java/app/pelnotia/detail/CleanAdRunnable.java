/*
 * When run, and only while AppUtils reports the activity alive, asks the countdown fragment for
 * its remaining time and hands it a ScheduleCleanTask built from the same activity and size.
 */
package app.pelnotia.detail;

import com.quaravik.android.clean.pelnotia.PelnoTiaActivity;

import app.analytics.firebase.AppUtils;
import app.clean.ui.CountdownFragment;

public final class CleanAdRunnable implements Runnable {
    public final PelnoTiaActivity activity;
    public final CountdownFragment countdown;
    public final long size;

    public CleanAdRunnable(PelnoTiaActivity activity, CountdownFragment countdown, long size) {
        this.activity = activity;
        this.countdown = countdown;
        this.size = size;
    }

    @Override
    public final void run() {
        if (AppUtils.isActivityAlive(activity)) {
            countdown.requestRemainingTime(new ScheduleCleanTask(activity, size));
        }
    }
}
