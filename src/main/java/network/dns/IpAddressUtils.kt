/*
 * Converts IPv4 addresses between int, InetAddress, dotted-string and long forms, and holds the
 * asset name and cached address list that DnsHijackCheck reads and fills.
 */
package network.dns

import android.text.TextUtils
import app.core.TextDecoder
import java.net.InetAddress
import java.net.UnknownHostException

object IpAddressUtils {

    init {
        TextDecoder.decodeString("")
    }

    @JvmField
    val assetName = TextDecoder.decodeString("")

    @JvmField
    var cachedIps: MutableList<Long> = mutableListOf<Long>()


    fun toInetAddress(i: Int): InetAddress {
        // Bytes are taken low byte first, so 0x0100A8C0 becomes 192.168.0.1.
        val byteArray = byteArrayOf(
            (i and 255).toByte(),
            (i shr 8 and 255).toByte(),
            (i shr 16 and 255).toByte(),
            (i shr 24 and 255).toByte()
        )
        try {
            val byAddress = InetAddress.getByAddress(byteArray)
            TextDecoder.decodeString("")
            return byAddress
        } catch (e: UnknownHostException) {
            // getByAddress throws only for an illegal array length, and this array always has four
            // bytes.
            throw AssertionError()
        }
    }

    fun ipToLong(ip: String?): Long {
        if (TextUtils.isEmpty(ip)) return 0L
        val parts = ip!!.split(TextDecoder.decodeString(""))
        if (parts.size != 4) return 0L

        var result = 0L
        for (i in 3 downTo 0) {
            val part = parts[3 - i]
            // A part equal to the decoded string counts as 0, while a non-numeric part makes
            // toLong throw NumberFormatException to the caller.
            val value = if (part == TextDecoder.decodeString("")) 0L else part.toLong()
            if (value > 255 || value < 0) return 0L
            result = result or (value shl (i * 8))
        }
        return result
    }

}
