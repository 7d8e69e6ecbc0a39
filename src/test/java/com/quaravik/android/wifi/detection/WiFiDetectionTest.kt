package com.quaravik.android.wifi.detection

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.firebase.AppUtils
import app.wifi.pinning.PinningTrustManager
import com.quaravik.android.R
import network.dns.DnsHijackCheck
import network.dns.IpAddressUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.time.Duration
import javax.net.ssl.X509TrustManager

@RunWith(RobolectricTestRunner::class)
class WiFiDetectionTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var wifi: WifiManager

    @Before
    fun setUp() {
        AppUtils.setApplication(app)
        wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The steps ask for their service under a hidden name (it reads "" here): the test answers it with the Wi-Fi manager.
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", wifi)
        wifi.isWifiEnabled = true
        // Gateway and DNS on loopback only: nothing outside this machine is contacted.
        val dhcp = DhcpInfo()
        dhcp.gateway = 0x0100007f
        dhcp.dns1 = 0x0100007f
        shadowOf(wifi).setDhcpInfo(dhcp)
    }

    @After
    fun tearDown() {
        IpAddressUtils.cachedIps.clear()
    }

    @Test
    fun checkWithoutWifiRunsEveryStepToTheEndAndShowsEachVerdict() {
        // Wi-Fi on but not connected (no IP): the probes answer "no Wi-Fi" as the code does.
        val activity = Robolectric.buildActivity(WiFiDetectionActivity::class.java).setup().get()
        val rows = activity.findViewById<LinearLayout>(R.id.llScanTipItems)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(1100)) // the intro animation ends and starts the sequence

        // The steps pad themselves with real delays; the check's own time limit stays on the paused clock.
        val deadline = System.currentTimeMillis() + 20_000
        while (rows.childCount < 6 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            looper.idle()
        }
        val texts = (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        assertEquals(
            listOf(
                "DNS hijack: safe", "Web page hijack: safe", "DNS server: safe",
                "ARP spoofing: no Wi-Fi", "SSL / HTTPS interception: no Wi-Fi", "Check complete"
            ), texts
        )
        assertEquals("100%", activity.findViewById<TextView>(R.id.tvProcessPercent).text.toString())
        assertEquals("No Wi-Fi", activity.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
    }

    @Test
    fun dnsServerOnTheBlacklistIsFlagged() {
        // The blacklist asset's name is hidden; the test fills the check's cache with the DNS server's address.
        IpAddressUtils.cachedIps.add(IpAddressUtils.ipToLong("127.0.0.1"))
        assertEquals(2, DnsHijackCheck.checkDnsHijack().toInt())
    }

    /** A platform trust manager that trusts no chain for any host. */
    class DistrustingTrustManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = throw CertificateException()
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = throw CertificateException()
        override fun getAcceptedIssuers() = emptyArray<X509Certificate>()
        fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, host: String): List<X509Certificate> =
            throw CertificateException("not trusted for $host")
    }

    @Test
    fun httpsCheckRecordsAnUntrustedChainAndStopsTheHandshake() {
        val trustManager = PinningTrustManager(DistrustingTrustManager(), "example.org")
        assertThrows(CertificateException::class.java) { trustManager.checkServerTrusted(emptyArray(), "RSA") }
        assertFalse(trustManager.trusted)
    }
}
