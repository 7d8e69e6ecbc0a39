/*
 * Runs a DNS hijack check and an HTTP reachability probe, pads the total run time to a random
 * floor, then reports one boolean to the listener. The probe resolves a host and keeps the first
 * IPv4 address, if any. Whether one was found picks the URL prefix. It then sends a single
 * non-redirecting request with 5-second timeouts and maps the response code to -1, 0 or 2. That
 * code is combined with the DNS status at the end.
 */
package app.net.probe

import android.os.SystemClock
import app.core.TextDecoder
import app.network2.NetworkUtils
import kotlinx.coroutines.delay
import network.dns.DnsHijackCheck
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import kotlin.random.Random

internal class HttpProbe(
    private val listener: WiFiDetectionCallback
) {
    /**
     * Both checks run one after the other before the elapsed time is taken, so the padding covers
     * their combined cost.
     */
    suspend fun execute() {
        val start = SystemClock.elapsedRealtime()

        val dnsHijackStatus = DnsHijackCheck.checkDnsHijack()
        val httpResult = probe()

        val elapsed = SystemClock.elapsedRealtime() - start

        // 确保运行时间在 0.5-1 秒之间
        if (elapsed < 1000L) {
            // Example: the checks take 200 ms and nextLong returns 100, so the target is 600 and
            // 400 ms is waited. If the checks take 800 ms against a 600 target, remaining is
            // negative and nothing is waited.
            val remaining = (500L + Random.nextLong(500L)) - elapsed
            if (remaining > 0) delay(remaining)
        }

        // True only when the DNS status converts to 2 and the probe returned 2. A probe result of
        // -1 or 0 always gives false.
        listener.onSecureResult(dnsHijackStatus.toInt() == 2 && httpResult == 2)
    }

    private fun probe(): Int {
        val networkUtils = NetworkUtils
        // Without Wi-Fi the method returns -1 before any lookup or connection.
        if (!networkUtils.isWifiConnected()) return -1

        val encryptedDomain = ""
        val plainDomain = TextDecoder.decodeString(encryptedDomain)

        var targetIp: InetAddress? = null
        try {
            // Lookup failures are swallowed by the catches below, leaving targetIp null.
            val addresses = InetAddress.getAllByName(plainDomain)
            TextDecoder.decodeString("")
            // 查找IPv4地址
            for (addr in addresses) {
                if (addr is Inet4Address) {
                    targetIp = addr
                    break
                }
            }
        } catch (e: UnknownHostException) {
            TextDecoder.decodeString("")
        } catch (e: Exception) {
            TextDecoder.decodeString("")
            // 捕获其他可能的网络错误
        }

        var connection: HttpURLConnection? = null
        return try {
            // 仅根据是否解析到 IPv4 地址选择 URL 前缀
            val urlPrefix = if (targetIp == null) "" else ""
            val urlSuffix = ""
            val urlString = TextDecoder.decodeString(urlPrefix) + TextDecoder.decodeString(urlSuffix)
            val url = URL(urlString)

            connection = networkUtils.openConnection(url) as HttpURLConnection
            // Redirects are not followed, so 302 and 307 reach the mapping below instead of the
            // redirect target's code.
            connection.instanceFollowRedirects = false
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.useCaches = false
            // Reading responseCode sends the request; a timeout or I/O error throws into the
            // catch, which yields 0.
            val responseCode = connection.responseCode

            when {
                responseCode == 204 -> 0
                responseCode in 200..299 && responseCode != 204 -> 2
                responseCode == 302 || responseCode == 307 -> 2
                else -> 0
            }
        } catch (e: Throwable) {
            // 捕获所有可能的异常
            TextDecoder.decodeString("")
            0
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection?.disconnect()
        }
    }
}
