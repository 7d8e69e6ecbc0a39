/*
 * Works out a single Wi-Fi status code from two checks that detectWifiStatus runs at the same
 * time. One check reads the DHCP gateway and looks for it in the first lines returned by
 * PingExecutor.runPing. The other check finds the gateway IP, reads an IP-to-MAC table file into a
 * fresh ArpTable and looks for a repeated MAC. Each check returns a ProbeResult tagged with its
 * type, and the two results are merged only after both jobs have been joined. Devices whose
 * Build.MODEL is in excludedModels always get 0.
 */
package g.q.a.s0.netstate

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.text.format.Formatter
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import app.net.probe.PingExecutor
import com.quaravik.android.wifi.detection.TraceInstallFailedException
import com.quaravik.android.wifi.detection.X86AbiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections

class WifiProbe {

    /**
     * Holds one check's outcome: type 0 comes from checkArpTable and type 1 from traceGateway, and
     * status holds that check's code.
     */
    class ProbeResult {
        @JvmField
        var type = 0
        @JvmField
        var status = 0
    }

    companion object {
        @JvmField
        val excludedModels = arrayOf(TextDecoder.decodeString(""))
    }

    /**
     * Suspends until both launched jobs finish, then merges their results: it starts from the type
     * 0 status and raises it to 2 when the type 1 check reports 2. For example, type 0 giving -1
     * and type 1 giving 2 yields 2.
     */
    suspend fun detectWifiStatus(scope: CoroutineScope): Int {
        val results = ArrayList<ProbeResult>()

        val traceJob = scope.launch {
            val result = traceGateway()
            // Both jobs may finish at the same moment, so each add to the shared list is made
            // under the list's lock.
            synchronized(results) { results.add(result) }
        }

        val arpJob = scope.launch {
            val result = checkArpTable()
            synchronized(results) { results.add(result) }
        }

        // Both joins must complete before the loops below run, or a result could be missing from
        // the merge.
        traceJob.join()
        arpJob.join()

        var status = 0
        for (r in results) {
            if (r.type == 0) {
                status = r.status
                break
            }
        }
        // the traceroute (type 1) flags a gateway missing from its first hops
        for (r in results) {
            if (r.type == 1 && r.status == 2) status = 2
        }

        // A model match forces 0 whatever the checks returned, negative codes included.
        val set = HashSet<String>()
        Collections.addAll(set, *excludedModels)

        val model = Build.MODEL
        if (model != null && set.contains(model)) {
            status = 0
        }
        return status
    }

    private fun checkArpTable(): ProbeResult {
        val arpTable = ArpTable()
        val wifiManager = AppUtils.getApplication().applicationContext
            .getSystemService(TextDecoder.decodeString("")) as WifiManager

        val wifiEnabled = wifiManager.isWifiEnabled
        // A null connection info counts as address 0, which leads to -1.
        val ipAddress = if (wifiEnabled) (wifiManager.connectionInfo?.ipAddress ?: 0) else 0

        // The code is -1 when Wi-Fi is off or the device has no IP address; otherwise the table
        // check decides.
        val status = if (wifiEnabled && ipAddress != 0) {
            probeConnected(arpTable)
        } else -1

        val result = ProbeResult()
        result.type = 0
        result.status = status
        return result
    }

    private fun probeConnected(arpTable: ArpTable): Int {
        val wifiManager = AppUtils.getApplication().applicationContext
            .getSystemService(TextDecoder.decodeString("")) as WifiManager

        val wifiInfo = wifiManager.connectionInfo
        val dhcpInfo = wifiManager.dhcpInfo

        TextDecoder.decodeString("")

        if (wifiManager.isWifiEnabled) {
            val cm = AppUtils.getApplication().getSystemService(TextDecoder.decodeString("")) as ConnectivityManager

            val wifiNetInfo: NetworkInfo? = if (Build.VERSION.SDK_INT >= 23) {
                var activeNetworkInfo: NetworkInfo? = null
                val allNetworks = cm.allNetworks
                TextDecoder.decodeString("")
                // Without a Wi-Fi network the info of the last network checked is kept
                for (network in allNetworks) {
                    activeNetworkInfo = cm.getNetworkInfo(network)
                    if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                        break
                    }
                }
                activeNetworkInfo
            } else cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

            // gatewayIp stays empty unless the Wi-Fi network is connected and available and the
            // supplicant state is COMPLETED; with an empty gatewayIp no reachability attempt is
            // made.
            if (wifiNetInfo != null && wifiNetInfo.isConnected && wifiNetInfo.isAvailable && wifiInfo.supplicantState == SupplicantState.COMPLETED) {
                val ip = dhcpInfo.gateway
                arpTable.gatewayIp = "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
            }
        }

        if (!TextUtils.isEmpty(arpTable.gatewayIp)) {
            try {
                val gatewayAddr = InetAddress.getByName(arpTable.gatewayIp)
                // The answer from isReachable is not checked: the attempt, which waits up to 4000
                // ms, only runs before the table is read, and any failure is swallowed.
                gatewayAddr.isReachable(4000)
            } catch (e: UnknownHostException) {
                TextDecoder.decodeString("")
            } catch (e: Exception) {
                TextDecoder.decodeString("")
            }
        }

        arpTable.arpTable.clear()
        readArpTable(arpTable)
        // Without a gateway MAC found in the table there is nothing to compare against, so the
        // result is 0.
        if (!TextUtils.isEmpty(arpTable.gatewayMac)) {
            return findArpConflict(arpTable)
        }
        return 0
    }

    private fun readArpTable(arpTable: ArpTable) {
        try {
            // A missing file leaves the table empty, which makes probeConnected return 0.
            if (!File(ArpTable.arpFilePath).exists()) return
            val reader = BufferedReader(FileReader(ArpTable.arpFilePath))
            reader.use { br ->
                while (true) {
                    try {
                        val line = br.readLine() ?: break
                        val parts = line.split(TextDecoder.decodeString(""))
                        // Lines with fewer than six fields are skipped; field 0 is taken as the IP
                        // and field 3 as the MAC.
                        if (parts.size < 6) continue
                        val ip = parts[0]
                        if (ip.startsWith(TextDecoder.decodeString(""))) continue
                        val mac = parts[3]
                        if (TextDecoder.decodeString("").equals(parts[3], ignoreCase = true)) continue
                        // gatewayMac is set before the filter below, so it can hold a MAC that is
                        // not stored in the map.
                        if (ip == arpTable.gatewayIp) arpTable.gatewayMac = mac
                        if (TextDecoder.decodeString("") != mac) arpTable.arpTable[ip] = mac
                    } catch (e: Exception) {
                        // A failed line is skipped and reading goes on
                    }
                }
            }
        } catch (e: Exception) {
            // The entries read so far are kept
        }
    }

    private fun findArpConflict(arpTable: ArpTable): Int {
        val macs = HashSet<String>()
        for ((ip, mac) in arpTable.arpTable) {
            // Empty MACs, and MACs equal to the decoded value, are never counted as repeats.
            if (TextUtils.isEmpty(mac) || TextDecoder.decodeString("") == mac) continue
            if (macs.contains(mac)) return 2
            macs.add(mac)
            if (arpTable.gatewayMac.equals(mac, ignoreCase = true) && !ip.equals(arpTable.gatewayIp, ignoreCase = true)) {
                return 2
            }
        }
        return 0
    }

    private fun traceGateway(): ProbeResult {
        val result = ProbeResult()
        result.type = 1
        var status = 0

        val wifiManager = AppUtils.getApplication().applicationContext
            .getSystemService(TextDecoder.decodeString(""))
        // A service that is not a WifiManager, missing DHCP info, or a gateway of 0 leaves no
        // target and gives status -1.
        val ipRaw = (wifiManager as? WifiManager)?.dhcpInfo?.gateway ?: 0
        val targetIp = if (ipRaw != 0) Formatter.formatIpAddress(ipRaw) else null

        if (TextUtils.isEmpty(targetIp)) {
            status = -1
        } else {
            status = pingStatus(targetIp)
        }
        result.status = status
        return result
    }

    private fun pingStatus(targetIp: String?): Int {
        val lines: List<String?>
        try {
            // Exceptions from the run map to codes: X86AbiException to -3,
            // TraceInstallFailedException to -4, and anything else to 0.
            lines = PingExecutor.runPing(3)
        } catch (e: X86AbiException) {
            return -3
        } catch (e: TraceInstallFailedException) {
            return -4
        } catch (e: Exception) {
            return 0
        }

        val res = lines as ArrayList<String>
        try {
            // An empty output gives -1.
            if (res.isEmpty()) return -1

            var index = 0
            // index stops at the first line that contains the gateway address, or at res.size when
            // no line does.
            while (index < res.size) {
                val line = res[index]
                if (!TextUtils.isEmpty(line) && line.contains(targetIp!!)) {
                    break
                }
                index++
            }
            // Only a gateway seen in the first two output lines counts as normal
            if (index == 0 || index == 1) {
                return 0
            }
            // Reached for a match at index 2 or later, and also when no line matches, for example
            // index 5 after five lines without the address.
            return 2
        } catch (e: X86AbiException) {
            return -3
        } catch (e: TraceInstallFailedException) {
            return -4
        } catch (e: Exception) {
            return 0
        }
    }
}
