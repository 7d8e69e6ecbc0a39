/*
 * Answers network questions from the application context: the current Wi-Fi SSID as a cleaned
 * string, whether Wi-Fi is enabled with an address, and a URL connection opened over a Wi-Fi
 * network when one is found. System service names and the cleanup pattern are decoded through
 * TextDecoder on every call. Below API 23 connections are opened the default way and wrapped for
 * Firebase Performance monitoring.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.URL
import java.net.URLConnection

object NetworkUtils {
    // Network extra info or Wi-Fi SSID with pattern matches removed; empty when unavailable or on failure
    fun getWifiSsid(): String {
        // Any exception, including a missing active network on the API 26+ branch, is caught and
        // gives an empty string.
        return try {
            val systemService = AppUtils.getApplication().getSystemService(TextDecoder.decodeString(""))
            val connectivityManager = systemService as ConnectivityManager
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and later the active network's extra info is tried first, and the
                // WifiManager SSID is read only when that is empty.
                var ssid = connectivityManager.activeNetworkInfo!!.extraInfo
                if (TextUtils.isEmpty(ssid)) {
                    val systemService2 = AppUtils.getApplication().applicationContext.getSystemService(TextDecoder.decodeString(""))
                    ssid = (systemService2 as WifiManager).connectionInfo.ssid
                }
                val procName=TextDecoder.decodeString("")
                return if (!TextUtils.isEmpty(ssid)) {
                    val xText=TextDecoder.decodeString("").toRegex()
                    // Every match of the decoded pattern is removed, and the pattern is compiled
                    // again on each call.
                    ssid.replace(xText, "")
                } else {
                    ""
                }
            } else {
                // Below API 26 only a connected network of type 1, Wi-Fi, is read; any other case
                // falls through to the empty string.
                val networkInfo = connectivityManager.getNetworkInfo(1)
                if (networkInfo != null && networkInfo.isConnected) {
                    val systemService3 = AppUtils.getApplication().applicationContext.getSystemService(TextDecoder.decodeString(""))
                    val ssid2 = (systemService3 as WifiManager).connectionInfo.ssid
                    val procName3=TextDecoder.decodeString("")
                    return if (!TextUtils.isEmpty(ssid2)) {
                        val xText2=TextDecoder.decodeString("").toRegex()
                        ssid2.replace(xText2, "")
                    } else {
                        ""
                    }
                }
            }
            ""
        } catch (th: Throwable) {
            TextDecoder.decodeString("")
            ""
        }
    }
    fun isWifiConnected(): Boolean {
        val systemService = AppUtils.getApplication().applicationContext.getSystemService(TextDecoder.decodeString(""))
        val wifiManager = systemService as WifiManager
        // A null connection info counts as address 0, so Wi-Fi that is enabled but has no address
        // gives false.
        return wifiManager.isWifiEnabled && (wifiManager.connectionInfo?.ipAddress ?: 0) != 0
    }

    @Throws(IOException::class)
    fun openConnection(url: URL): URLConnection {
        // On these versions no network is selected, and the default connection is instrumented
        // instead.
        if (Build.VERSION.SDK_INT < 23) {
            return FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
        }
        val systemService = AppUtils.getApplication().applicationContext.getSystemService(TextDecoder.decodeString(""))
        val connectivityManager = systemService as ConnectivityManager
        var network: Network? = null
        val allNetworks = connectivityManager.allNetworks
        val procName=TextDecoder.decodeString("")
        var i = 0
        val length = allNetworks.size
        // stops at the first Wi-Fi network; otherwise the last network checked is used
        while (i < length) {
            network = allNetworks[i]
            val networkInfo = connectivityManager.getNetworkInfo(network)
            if (networkInfo != null && networkInfo.type == 1) {
                break
            }
            i++
        }
        // network stays null only when the list is empty, which leads to the instrumented default
        // connection; a connection opened through a Network is not instrumented.
        return if (network != null) network.openConnection(url) else FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
    }
}
