/*
 * Times one call to WifiHttpsProbe.runProbes and pads the run to a random target between 1 and 2
 * seconds. It then reports only the sign of the probe result through onProgress.
 */
package app.net.probe

import android.os.SystemClock
import app.wifi.pinning.WifiHttpsProbe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.random.Random

// 总时长：整体控制在 1-2 秒
internal class LatencySampler(
    private val scope: CoroutineScope,
    private val listener: WiFiDetectionCallback
) {
    suspend fun execute() {
        val start = SystemClock.elapsedRealtime()
        
        val probeResult = WifiHttpsProbe.runProbes(scope)
        
        val elapsed = SystemClock.elapsedRealtime() - start
        
        // 确保运行时间在 1-2 秒之间
        if (elapsed < 2000L) {
            // Example: with 300 ms elapsed and nextLong returning 400, the target is 1400 and 1100
            // ms is waited.
            val remaining = (1000L + Random.nextLong(1000L)) - elapsed
            if (remaining > 0) delay(remaining)
        }
        // A negative result maps to -1, a positive one to 2, and zero to 0.
        val finalStatus = when {
            probeResult < 0 -> -1
            probeResult > 0 -> 2
            else -> 0
        }
        listener.onProgress(finalStatus)
    }
}
