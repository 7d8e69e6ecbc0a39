/*
 * Compares the DHCP-assigned DNS servers against a list of addresses packed in an app asset. Each
 * server address is turned into a long and looked up in the sorted list, together with its /24,
 * /16 and /8 network addresses. The list is loaded on first use into IpAddressUtils.cachedIps,
 * which later calls reuse instead of reading the asset again.
 */
package network.dns

import android.net.wifi.WifiManager
import android.text.format.Formatter
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import java.io.BufferedInputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

object DnsHijackCheck {

    // Returns 2 when a DHCP DNS server, or its /24, /16 or /8 network, is in the asset's address list, else 0.
    @JvmStatic
    fun checkDnsHijack(): Byte {
        val wifiManager = AppUtils.getApplication().applicationContext.getSystemService(
            TextDecoder.decodeString("")
        ) ?: throw NullPointerException(
            TextDecoder.decodeString("")
        )

        val dhcpInfo = (wifiManager as WifiManager).dhcpInfo
        TextDecoder.decodeString("")

        val dnsList = mutableListOf<String>().apply {
            add(Formatter.formatIpAddress(dhcpInfo.dns1))
            add(Formatter.formatIpAddress(dhcpInfo.dns2))
        }

        for (ip in dnsList) {
            val ipLong = IpAddressUtils.ipToLong(ip)
            val maskedArray =
                longArrayOf(ipLong, ipLong and 255L.inv(), ipLong and 65535L.inv(), ipLong and 16777215L.inv())

            // A non-empty cache is reused. An empty result is never cached, so a missing or empty
            // asset is read again for each server and each call.
            val cachedIps = if (IpAddressUtils.cachedIps.size > 0) {
                IpAddressUtils.cachedIps
            } else {
                val ipList = mutableListOf<Long>()

                var stream: BufferedInputStream? = null
                try {
                    // The asset is raw deflate data without a zlib header
                    stream = InflaterInputStream(
                        AppUtils.getApplication().assets.open(IpAddressUtils.assetName), Inflater(true)
                    ).buffered(4096)
                    val split = String(stream.readBytes(), Charsets.UTF_8).split(TextDecoder.decodeString(""))
                    for (s in split) {
                        try {
                            // Each entry is parsed as a long, cut to its low 32 bits and read low
                            // byte first; entries that fail to parse are skipped silently.
                            val inetAddress = IpAddressUtils.toInetAddress(s.toLong().toInt())
                            inetAddress.hostAddress.let {
                                val ipHostAddress = IpAddressUtils.ipToLong(it)
                                ipList.add(ipHostAddress)
                            }
                        } catch (e: Exception) {
                        }
                    }
                } catch (e: Exception) {
                } finally {
                    runCatching { stream?.close() }
                }
                IpAddressUtils.cachedIps.addAll(ipList)
                ipList
            }

            if (cachedIps.isNotEmpty()) {
                // binarySearch needs a sorted list, and this copy is sorted again for each server.
                val sortedIps = cachedIps.sorted()
                for (masked in maskedArray) {
                    if (java.util.Collections.binarySearch(sortedIps, masked) >= 0) {
                        // The first match at any mask ends the whole check.
                        return 2
                    }
                }
            }
        }
        return 0
    }
}
