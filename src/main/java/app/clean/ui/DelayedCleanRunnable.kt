/*
 * A deferred step posted to the main handler. If the activity is still alive, it snapshots the
 * current scanProgress and starts a TimedCacheClear on the IO dispatcher, handing it a
 * CleanCompleteAction that carries the same interstitial flag and start size.
 */
package app.clean.ui

import app.analytics.firebase.AppUtils
import app.clean.CacheCleaner
import app.clean.TimedCacheClear
import com.quaravik.android.clean.MireRiaMainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DelayedCleanRunnable(
    private val activity: MireRiaMainActivity,
    private val showInterstitial: Boolean,
    private val startJunkSize: Long
) : Runnable {
    override fun run() {
        if (AppUtils.isActivityAlive(activity)) {
            val junkSize = activity.scanProgress
            val callback = CleanCompleteAction(activity, showInterstitial, startJunkSize)
            val cleaner = CacheCleaner.getInstance()
            // A new scope is created on each run and is not bound to the activity lifecycle, so
            // the clear continues off the main thread.
            CoroutineScope(Dispatchers.IO).launch { TimedCacheClear(cleaner, activity, callback, junkSize).clean() }
        }
    }
}
