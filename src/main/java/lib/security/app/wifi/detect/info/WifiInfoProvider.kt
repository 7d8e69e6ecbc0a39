package lib.security.app.wifi.detect.info

import app.network2.NetworkUtils

/** The connected Wi-Fi's name, or "" ([NetworkUtils.getWifiSsid]). */
object WifiInfoProvider {
    @JvmStatic
    fun currentSsid(): String = NetworkUtils.getWifiSsid()
}
