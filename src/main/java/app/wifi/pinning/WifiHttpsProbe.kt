/*
 * Reports, per host, whether a TLS connection made over Wi-Fi ended with the trusted flag of a
 * PinningTrustManager false. The trust manager wraps the platform's default X509 trust manager.
 * runProbes picks two adjacent entries of hosts, runs checkHttps for each in its own coroutine and
 * adds the two codes. checkHttps builds an SSLContext around that manager and connects with it,
 * then reads the flag after the handshake has finished or failed. verifyHostname is the hostname
 * callback installed on each connection, and it defers to the connection's own verifier.
 */
package app.wifi.pinning

import android.net.wifi.WifiManager
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.InputStream
import java.net.URL
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object WifiHttpsProbe {

    /**
     * runProbes picks entries by position, so the order of these three entries decides which pairs
     * get probed together.
     */
    @JvmField
    val hosts = arrayOf(TextDecoder.decodeString(""), TextDecoder.decodeString(""), TextDecoder.decodeString(""))


    // Probes two neighbouring hosts in parallel and returns the sum of both results
    suspend fun runProbes(scope: CoroutineScope): Int {
        val integer = Random.nextInt(hosts.size)
        // The index wraps to the start, so with three hosts an index of 2 pairs with 0; the two
        // hosts differ whenever hosts has more than one entry.
        val nextInt = (integer + 1) % hosts.size
        // A result stays -1 if its coroutine ends without assigning it. Each code is -1, 0 or 2,
        // so the sum ranges from -2 to 4; for example, one untrusted host and one clean host give
        // 2 + 0 = 2.
        var result1 = -1
        var result2 = -1
        val job1: Job = scope.launch {
            result1 = checkHttps(
                this@WifiHttpsProbe, hosts[integer]
            )
        }
        val job2: Job = scope.launch {
            result2 = checkHttps(
                this@WifiHttpsProbe, hosts[nextInt]
            )
        }
        // Both joins must finish before the results are read; otherwise the sum could include the
        // initial -1 values.
        job1.join()
        job2.join()
        return result1 + result2
    }


    // Returns -1 without a Wi-Fi connection or a default X509 trust manager,
    // 2 when the server's chain is not trusted for the host (handshake done or failed), else 0.
    @JvmStatic
    fun checkHttps(probe: WifiHttpsProbe, host: String): Int {
        // i is the code for an attempt that got as far as having a trust manager: 0 unless the
        // trusted flag ends up false.
        var i = 0
        val wifiManager =
            AppUtils.getApplication().applicationContext.getSystemService(TextDecoder.decodeString("")) ?: throw NullPointerException(TextDecoder.decodeString(""))
        val wifiIsEnabled = (wifiManager as WifiManager).isWifiEnabled

        var res = -1
        // An ipAddress of 0, or missing connection info, means no address on Wi-Fi, so the method
        // returns -1 without connecting.
        if (wifiIsEnabled && (wifiManager.connectionInfo?.ipAddress ?: 0) != 0) {
            var inputStream: InputStream? = null
            var defaultTrustManager: X509TrustManager? = null
            try {
                val instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the platform's default trust store.
                instance.init(null as KeyStore?)
                val trustManagers = instance.trustManagers
                TextDecoder.decodeString("")
                // If the factory fails or returns no X509 manager, defaultTrustManager stays null
                // and the method returns -1.
                defaultTrustManager = trustManagers.firstOrNull { it is X509TrustManager } as? X509TrustManager
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            }
            if (defaultTrustManager != null) {
                val trustManager = PinningTrustManager(defaultTrustManager, host)
                try {
                    val sslContext = SSLContext.getInstance(TextDecoder.decodeString(""))
                    // Only the wrapping manager is installed, so every server chain seen on this
                    // context passes through it.
                    sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
                    val url = URL(TextDecoder.decodeString("") + host)
                    val httpsUrlConnection = (FirebasePerfUrlConnection.instrument(url.openConnection())
                            ?: throw NullPointerException(TextDecoder.decodeString(""))) as HttpsURLConnection
                    httpsUrlConnection.sslSocketFactory = sslContext.socketFactory
                    // Connecting may take up to 10 seconds and each read up to 5 seconds; an
                    // exception then ends the attempt with code 0.
                    httpsUrlConnection.connectTimeout = 10000
                    httpsUrlConnection.readTimeout = 5000
                    httpsUrlConnection.requestMethod = TextDecoder.decodeString("")
                    // The current verifier is captured before it is replaced, so the new callback
                    // can delegate to it.
                    val hostnameVerifier = httpsUrlConnection.hostnameVerifier
                    // The callback is installed through reflection using the decoded method name,
                    // and every hostname check goes through verifyHostname.
                    httpsUrlConnection.javaClass.getMethod(TextDecoder.decodeString(""), HostnameVerifier::class.java).invoke(httpsUrlConnection, HostnameVerifier { hostname, session ->
                        verifyHostname(hostnameVerifier, trustManager, hostname, session)
                    })
                    // Getting the stream starts the connection and the handshake, so trusted is
                    // only meaningful after this line.
                    inputStream = httpsUrlConnection.inputStream
                    val responseCode = httpsUrlConnection.responseCode
                    TextDecoder.decodeString("")
                    if (!trustManager.trusted) i = 2

                } catch (e: SSLHandshakeException) {
                    // A failed handshake still yields 2 when the manager marked the chain
                    // untrusted; any other handshake failure leaves 0.
                    if (!trustManager.trusted) {
                        i = 2
                    } else {
                        e.printStackTrace()
                    }
                } catch (th: Throwable) {
                    // Any other failure, including timeouts, leaves i at 0.
                    th.printStackTrace()
                } finally {
                    try {
                        // inputStream is null when connecting failed, and the resulting exception
                        // is swallowed along with any close error.
                        inputStream!!.close()
                    } catch (th: Throwable) {
                    }
                }
                // This is reached only when a trust manager exists, so res becomes 0 or 2.
                res = i
            }
        }
        return res
    }

    @JvmStatic
    fun verifyHostname(hostnameVerifier: HostnameVerifier, trustManager: PinningTrustManager, hostname: String, session: SSLSession): Boolean {
        TextDecoder.decodeString("")
        // The captured verifier's answer is returned unchanged, so installing this callback leaves
        // hostname checks as they were.
        val verify = hostnameVerifier.verify(hostname, session)
        trustManager.toString()
        return verify
    }

}
