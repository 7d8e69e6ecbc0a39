/*
 * Runs only the DNS hijack check and pads it to a random 0.5 to 1 second target in the same way
 * HttpProbe does. It then reports through onVulnerableResult whether the status equals 2.
 */
package app.net.probe

import android.os.SystemClock
import kotlinx.coroutines.delay
import network.dns.DnsHijackCheck
import kotlin.random.Random

// 总时长：整体控制在 0.5-1 秒
internal class StatusCheck(
    private val listener: WiFiDetectionCallback
) {
    suspend fun execute() {
        val start = SystemClock.elapsedRealtime()
        val dnsHijackStatus = DnsHijackCheck.checkDnsHijack()
        val elapsed = SystemClock.elapsedRealtime() - start
        
        // 确保运行时间在 0.5-1 秒之间
        if (elapsed < 1000L) {
            val remaining = (500L + Random.nextLong(500L)) - elapsed
            if (remaining > 0) delay(remaining)
        }
        // Any status other than 2 is reported as not vulnerable.
        val isVulnerable = dnsHijackStatus.toInt() == 2
        listener.onVulnerableResult(isVulnerable)
    }
}
