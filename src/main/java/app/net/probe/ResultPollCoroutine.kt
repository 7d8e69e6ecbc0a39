/*
 * Runs DnsHijackCheck and waits until a random target time has passed since the start. It then
 * maps the result to -1, 2 or 0 for onScoreChanged.
 */
package app.net.probe

import android.os.SystemClock
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.delay
import network.dns.DnsHijackCheck

/**
 * DNS 检测：执行检测，并保证总耗时不少于 0.5~1 秒之间的随机时长，
 * 随后把结果（-1、2 或 0）回传给 [callback]。
 */
suspend fun runResultPoll(callback: WiFiDetectionCallback) {
    val start = SystemClock.elapsedRealtime()
    val dns = DnsHijackCheck.checkDnsHijack()
    val elapsed = SystemClock.elapsedRealtime() - start
    if (elapsed < 1000L) {
        // 随机目标耗时，范围 [500, 1000) 毫秒
        val ms = 500L + Random.nextLong(abs(1000L - 500L))
        // Example: if the check took 300 ms and the target is 720 ms, it waits 420 ms. If it took
        // 800 ms against a 600 ms target, there is no delay.
        if (elapsed < ms) {
            delay(ms - elapsed)
        }
    }
    when (dns.toInt()) {
        -1 -> callback.onScoreChanged(-1)
        2 -> callback.onScoreChanged(2)
        else -> callback.onScoreChanged(0)
    }
}
