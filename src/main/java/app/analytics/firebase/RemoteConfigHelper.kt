/*
 * Wraps FirebaseRemoteConfig behind typed getters that fall back to defaults, and keeps per-key
 * change listeners that the refresh code snapshots and notifies.
 */
package app.analytics.firebase

import app.core.TextDecoder
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.ArrayList
import java.util.HashMap

object RemoteConfigHelper {

    /**
     * Keyed by config key; the refresh loop copies these keys and calls every listener listed
     * under a key whose value changed.
     */
    val listeners = HashMap<String, ArrayList<ConfigListener>>()

    @JvmField
    val instance = this

    @JvmStatic
    fun getInstance(): RemoteConfigHelper = this

    init {
        TextDecoder.decodeString("")
    }

    /**
     * Any Throwable from getInstance becomes null, so the getters built on this return defaults
     * instead of failing.
     */
    fun getConfig(): FirebaseRemoteConfig? {
        return try {
            FirebaseRemoteConfig.getInstance()
        } catch (e: Throwable) {
            TextDecoder.decodeString("")

            null
        }

    }

    fun onFetchComplete(task: Task<*>): RemoteConfigHelper {
        return this
    }

    @JvmStatic
    fun onFetchComplete(owner: RemoteConfigHelper, task: Task<*>): RemoteConfigHelper = owner.onFetchComplete(task)

    fun getIntWithDefault(key: String): Int = getInt(key)

    fun getStringWithDefault(key: String): String = getString(key)

    fun getFlag(key: String, def: Boolean): Boolean = getBoolean(key, def)

    /**
     * Example: an empty remote value with def "x" returns "x"; with no config instance, a null def
     * gives "".
     */
    fun getString(key: String, def: String? = null): String {
        val result = getConfig()?.getString(key) ?: return def ?: ""

        return if (result.isEmpty() && !def.isNullOrEmpty()) def else result
    }

    fun getLong(key: String): Long {
        return getConfig()?.getLong(key) ?: return 0
    }

    fun getInt(key: String): Int {
        // Reads a Long and truncates it to Int, so values outside the Int range wrap.
        return getConfig()?.getLong(key)?.toInt() ?: return 0
    }

    fun getBoolean(key: String, def: Boolean = false): Boolean {
        // Calls getInstance directly rather than through getConfig, so a failure there is not
        // turned into the default.
        val value = FirebaseRemoteConfig.getInstance().getValue(key)
        var result = def

        // a value that only has the static default keeps the caller's default
        if (value.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            try {
                // A value that cannot parse as a boolean leaves the caller's default in place.
                result = value.asBoolean()
            } catch (e: Exception) {
            }
        }

        return result
    }

    interface ConfigListener {

        fun onConfigChanged(key: String, oldVal: String?, newVal: String?)

    }

}
