/*
 * Function object that posts a MireRiaRunnable on the activity's main handler after the given
 * milliseconds.
 */
package app.clean.ui

import com.quaravik.android.clean.MireRiaMainActivity

class DelayedPostCallback(
    private val activity: MireRiaMainActivity,
) : (Long) -> Unit {

    override fun invoke(delayedTime: Long) {
        activity.mainHandler.postDelayed(MireRiaRunnable(activity), delayedTime)
    }
}
