/*
 * Decides which of five fixed keys is due by comparing a stored timestamp for each key with an
 * expiry period from remote config. pickKey tries the keys through isExpired in a fixed priority
 * order, and refresh saves the current time for a key through its tokenMap entry. Both block the
 * calling thread with runBlocking while the stored value is read or written.
 */
package app.cache

import android.net.ConnectivityManager
import android.text.TextUtils
import app.analytics.firebase.AppUtils as AppContextProvider
import app.analytics.firebase.RemoteConfigHelper
import app.base.LongPrefLoader
import app.core.TextDecoder as StringDecoder
import app.network2.NetworkUtils
import app.util.text.StringUtils
import kotlinx.coroutines.runBlocking

object CacheManager {

    @JvmField
    val KEY_MAIN = StringDecoder.decodeString("")
    @JvmField
    val KEY_BACKUP = StringDecoder.decodeString("")
    @JvmField
    val KEY_ALT = StringDecoder.decodeString("")
    @JvmField
    val KEY_EXTRA = StringDecoder.decodeString("")
    @JvmField
    val KEY_NETWORK = StringDecoder.decodeString("")

    /**
     * Keys without an entry here make refresh do nothing.
     */
    @JvmField
    var tokenMap: MutableMap<String, String> = HashMap()

    /**
     * isExpired returns false for any key outside this list.
     */
    @JvmField
    var validKeys: List<String> = listOf(
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""),
        StringDecoder.decodeString("")
    )

    init {
        tokenMap[StringDecoder.decodeString("")] =
            StringDecoder.decodeString("")
        tokenMap[StringDecoder.decodeString("")] =
            StringDecoder.decodeString("")
        tokenMap[StringDecoder.decodeString("")] =
            StringDecoder.decodeString("")
        tokenMap[StringDecoder.decodeString("")] =
            StringDecoder.decodeString("")
        tokenMap[StringDecoder.decodeString("")] =
            StringDecoder.decodeString("")
    }

    /**
     * Returns the first due key in the order main, backup, alt, extra, network, or an empty string
     * when none is due.
     */
    @JvmStatic
    fun pickKey(): String {
        if (isExpired(KEY_MAIN)) return KEY_MAIN
        if (isExpired(KEY_BACKUP)) return KEY_BACKUP
        if (isExpired(KEY_ALT)) return KEY_ALT
        if (isExpired(KEY_EXTRA)) return KEY_EXTRA
        if (isExpired(KEY_NETWORK)) return KEY_NETWORK
        return ""
    }

    /**
     * True when more than the expiry period has passed since the key's stored time; a key that was
     * never stored loads as 0 and so counts as due.
     */
    @JvmStatic
    fun isExpired(key: String): Boolean {
        if (!validKeys.contains(key)) return false
        // The network key is never due unless the active connection is Wi-Fi (type 1 is
        // ConnectivityManager.TYPE_WIFI) with a readable SSID.
        if (KEY_NETWORK == key) {
            val cm =
                AppContextProvider.getApplication().getSystemService(StringDecoder.decodeString(""))
                        as ConnectivityManager
            val networkInfo = cm.getActiveNetworkInfo()
            val typeWifi =
                networkInfo != null && networkInfo.getType() == 1

            if (!typeWifi || TextUtils.isEmpty(NetworkUtils.getWifiSsid())) return false
        }
        // The config value is in minutes: 30 gives 1,800,000 ms, and 0 falls back to 7,200,000 ms,
        // which is two hours.
        var expireMs =
            RemoteConfigHelper.instance.getLong(StringDecoder.decodeString("")) * 60 * 1000
        if (expireMs == 0L) expireMs = 7200000L
        var prefTime = 0L
        // A listed key that matches no branch keeps prefTime at 0.
        when {
            KEY_MAIN == key -> {
                val prefKey = StringDecoder.decodeString("")
                val ref = StringUtils.newLongRef("")
                runBlocking<Unit> { LongPrefLoader(ref, prefKey, 0L).load() }
                prefTime = ref.element
            }
            KEY_BACKUP == key -> {
                val prefKey = StringDecoder.decodeString("")
                val ref = StringUtils.newLongRef("")
                runBlocking<Unit> { LongPrefLoader(ref, prefKey, 0L).load() }
                prefTime = ref.element
            }
            KEY_EXTRA == key -> {
                val prefKey = StringDecoder.decodeString("")
                val ref = StringUtils.newLongRef("")
                runBlocking<Unit> { LongPrefLoader(ref, prefKey, 0L).load() }
                prefTime = ref.element
            }
            KEY_ALT == key -> {
                val prefKey = StringDecoder.decodeString("")
                val ref = StringUtils.newLongRef("")
                runBlocking<Unit> { LongPrefLoader(ref, prefKey, 0L).load() }
                prefTime = ref.element
            }
            KEY_NETWORK == key -> {
                val prefKey = StringDecoder.decodeString("")
                val ref = StringUtils.newLongRef("")
                runBlocking<Unit> { LongPrefLoader(ref, prefKey, 0L).load() }
                prefTime = ref.element
            }
        }
        // For example, a time stored 3 hours ago gives 10,800,000 > 7,200,000 under the default,
        // so the key is due.
        return System.currentTimeMillis() - prefTime > expireMs
    }

    /**
     * Saves the current time for a key mapped in tokenMap, blocking until save returns.
     */
    @JvmStatic
    fun refresh(key: String) {
        if (!tokenMap.containsKey(key)) return
        runBlocking {
            StringUtils.createSuspendedTimed(
                "",
                tokenMap[key]!!,
                System.currentTimeMillis()
            ).save()
        }
    }
}
