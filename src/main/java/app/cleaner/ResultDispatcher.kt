/*
 * Wraps a statistics callback. Each result is logged under the label of the first matching
 * cached-package check, and then handed to the callback on handler no sooner than minDelayMs after
 * startTime.
 */
package app.cleaner

import android.os.Handler
import app.cache.rules.CacheDataSource
import app.preferences.logScanDuration
import app.preferences.logTotalSize
import app.storage.stats.CacheStatistics
import app.util2.AppUtils

class ResultDispatcher(
    private val startTime: Long,
    private val detector: CacheDataSource,
    private val minDelayMs: Long,
    private val handler: Handler,
    private val callback: (CacheStatistics) -> Unit
) : (CacheStatistics) -> Unit {
    override fun invoke(current: CacheStatistics) {
        val elapsed = System.currentTimeMillis() - startTime
        val stats = current.getTotalSize()

        val onlyApp = when {
            detector.isPackageCached("whats") -> "whatsapp"
            detector.isPackageCached("zhiliaoapp") -> "tiktok"
            else -> ""
        }
        if (onlyApp.isNotBlank()) {
            AppUtils.launchOnIo {
                logScanDuration(onlyApp, elapsed)
                logTotalSize(onlyApp, stats)
            }
        }
        // With minDelayMs 2,000 and elapsed 500, the call is delayed 1,500 ms. If no check
        // matches, nothing is logged.
        if (elapsed >= minDelayMs) {
            handler.post { callback(current) }
        } else {
            handler.postDelayed(
                { callback(current) },
                minDelayMs - elapsed
            )
        }
    }
}
