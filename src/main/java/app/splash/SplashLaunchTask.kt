/*
 * Holds the splash screen for at least 2000 ms in total, animating the progress bar over the wait.
 * It then updates FlagsConfig and calls proceed(false), in that order.
 */
package app.splash

import app.core.ResourceIds
import app.report.AdSlot
import app.util.FlagsConfig
import com.quaravik.android.common.widget.SimpleHProgressBar
import com.quaravik.android.splash.SplashActivity
import kotlinx.coroutines.delay

internal suspend fun SplashActivity.runSplashLaunchTask(wideLifetypes: String) {
    val elapsedMillis = elapsedMillis
    val minDuration = 2000L
    // Fill up the rest of the minimum splash time, waiting at least 100 ms
    val remainingTime = if (elapsedMillis < minDuration) minDuration - elapsedMillis else 0L
    // For example, 1500 ms elapsed gives a 500 ms wait. 2500 ms elapsed gives 0, which is raised
    // to 100.
    val delayTime = remainingTime.coerceAtLeast(100L)
    val progressBar = findViewById<SimpleHProgressBar>(ResourceIds.progressBar)
    progressBar.animateProgress(
        progressBar.currentProgress,
        duration = delayTime,
    )
    delay(delayTime)

    FlagsConfig.update(wideLifetypes, AdSlot.DEFAULT)
    proceed(false)
}
