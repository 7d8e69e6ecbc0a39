/*
 * Posted task that records the clean-page flag under CleanConstants.key, then starts cleaning
 * unless the activity is already finishing.
 */
package app.clean.ui;

import app.async.TimestampHelper;

import com.quaravik.android.clean.MireRiaMainActivity;

/* 写入清理页标记后，若页面尚未结束则开始清理。*/
public final class MireRiaRunnable implements Runnable {
    public final MireRiaMainActivity activity;

    public MireRiaRunnable(MireRiaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String key = CleanConstants.key;
        TimestampHelper.instance.sendWithFlag(key, true);
        // The flag is written even when the activity is finishing; only the start of the clean is
        // skipped.
        if (!this.activity.isFinishing()) {
            MireRiaMainActivity.startClean(this.activity);
        }
    }
}
