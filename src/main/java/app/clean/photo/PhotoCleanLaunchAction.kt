/*
 * After a minimum wait, opens the result screen with the total size of the deleted photos and
 * finishes the photo-clean activity. The work runs in a main-thread coroutine that polls every 300
 * ms against the time since startTime and the activity's isRunning flag.
 */
package app.clean.photo

import android.os.SystemClock
import com.quaravik.android.clean.photoclean.PhotoCleanActivity
import com.quaravik.android.clean.photoclean.PhotoScanner.PhotoItem
import com.quaravik.android.result.ResultActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotoCleanLaunchAction(
    private val activity: PhotoCleanActivity,
    private val startTime: Long,
    private val deletedItems: List<PhotoItem>
) : () -> Unit {

    override fun invoke() {
        MainScope().launch {
            // Nothing is started if the activity is already going away.
            if (activity.isFinishing || activity.isDestroyed) return@launch

            // Waits until 3 seconds have passed since startTime, or stops early once the
            // activity is running and at least 1.5 seconds have been counted.
            var delayedTime = SystemClock.elapsedRealtime() - startTime
            while (true) {
                val elapsedTime = SystemClock.elapsedRealtime() - startTime

                val shouldExitLoop = activity.isRunning && delayedTime >= 1500

                // For example, with 1000 ms elapsed at launch and the activity running, the loop
                // sleeps to 1300 and then 1600, and the next pass gets 0.
                val remainingTime = if (shouldExitLoop) 0L else (3000 - elapsedTime).coerceAtLeast(0L)

                if (remainingTime > 0) {
                    delay(300)
                    delayedTime += 300
                }

                // A remaining time of 300 or less ends the loop after at most one more 300 ms
                // sleep.
                if (remainingTime <= 300L) break
            }

            val totalDeleteSize = deletedItems.sumOf { it.size }

            ResultActivity.start(
                activity,
                70,
                totalDeleteSize
            )

            activity.finish()
        }
    }

}
