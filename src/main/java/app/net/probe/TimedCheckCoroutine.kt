/*
 * Runs WifiProbe.detectWifiStatus with the caller's scope and pads the total time to a random
 * target. It reports -1 or 2 as-is and any other status as 0 through onStageChanged.
 */
package app.net.probe

import android.os.SystemClock
import g.q.a.s0.netstate.WifiProbe
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 计时检测：执行状态检测，并保证总耗时不少于 1~2 秒之间的随机时长，
 * 随后把结果（-1、2 或 0）回传给 [callback]。
 */
suspend fun runTimedCheck(scope: CoroutineScope, callback: WiFiDetectionCallback) {
    val start = SystemClock.elapsedRealtime()
    val status = WifiProbe().detectWifiStatus(scope)
    val elapsed = SystemClock.elapsedRealtime() - start
    // Checks taking 2000 ms or more skip padding. Example: 1300 ms elapsed against a 1800 ms
    // target delays 500 ms.
    if (elapsed < 2000L) {
        // 随机目标耗时，范围 [1000, 2000) 毫秒
        val ms = 1000L + Random.nextLong(abs(2000L - 1000L))
        if (elapsed < ms) {
            delay(ms - elapsed)
        }
    }
    when (status) {
        -1 -> callback.onStageChanged(-1)
        2 -> callback.onStageChanged(2)
        else -> callback.onStageChanged(0)
    }
}
