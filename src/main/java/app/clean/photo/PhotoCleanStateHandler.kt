/*
 * Stores scan results on the activity, then on the main thread logs an analytics event and shows
 * the category list no sooner than 1.5 seconds after the scan started.
 */
package app.clean.photo

import android.os.SystemClock
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import com.quaravik.android.clean.photoclean.PhotoCleanActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotoCleanStateHandler(
    private val activity: PhotoCleanActivity,
    private val scanStartTime: Long
) : PhotoScanListener {

    override fun onPhotosScanned(photoModel: PhotoSizeGroups) {

        activity.photoModel = photoModel

        MainScope().launch {
            val scanElapsed = SystemClock.elapsedRealtime() - scanStartTime
            val scanDelay = 1500L
            // For example, results after 400 ms wait another 1100 ms, while results after 2000 ms
            // show at once.
            if (scanElapsed < scanDelay) {
                delay(scanDelay - scanElapsed)
            }

            FirebaseAnalyticsHelper.logEvent(
                StringDecoder.decode(""),
                null
            )

            activity.showCategoryList()
        }
    }

}
