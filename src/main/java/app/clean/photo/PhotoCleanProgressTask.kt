/*
 * Waits one second, then checks ResultActivity.shouldShowAd(70) up to 100 times, 300 ms apart. On
 * a true result it sets isRunning, which lets the launch wait end early, and drops loadJob.
 */
package app.clean.photo

import app.analytics.firebase.AppUtils
import com.quaravik.android.clean.photoclean.PhotoCleanActivity
import com.quaravik.android.result.ResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.runPhotoCleanProgress(activity: PhotoCleanActivity) {
    delay(1000)

    for (progress in 0 until 100) {
        if (ResultActivity.shouldShowAd(70)) {

            AppUtils.cancelScope(this)

            activity.isRunning = true
            activity.loadJob?.cancel()
            activity.loadJob = null
        }
        delay(300)
    }

    AppUtils.cancelScope(this)
}
