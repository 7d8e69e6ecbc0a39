/*
 * Holds one probe's state: IP-to-MAC entries read from the file at arpFilePath, plus the gateway's
 * IP and MAC.
 */
package g.q.a.s0.netstate

import app.core.TextDecoder

class ArpTable {
    @JvmField
    val arpTable: MutableMap<String, String> = HashMap()
    @JvmField
    var gatewayIp = ""
    @JvmField
    var gatewayMac = ""

    companion object {
        @JvmField
        val arpFilePath = TextDecoder.decodeString("")
    }
}
