/*
 * Watches one remote config key and reports device data when that key's value changes from false
 * to true.
 */
package app.core

import app.core.TextDecoder as StringDecoder
import android.text.TextUtils
import app.analytics.firebase.RemoteConfigHelper
import app.device.DeviceReporter
import com.quaravik.android.App

/**
 * Triggers device reporting when remote flags flip from false to true for a given key.
 */
class ConfigFlagListener(private val app: App) : RemoteConfigHelper.ConfigListener {

    override fun onConfigChanged(key: String, currentValue: String?, newValue: String?) {
        val unused = StringDecoder.decrypt("")
        if (StringDecoder.decrypt("") != key) {
            return
        }
        // Null, empty or non-boolean text counts as false. Kotlin's toBoolean is true only for
        // "true" in any case, so "TRUE" gives true but "1" or "yes" gives false.
        var current = false
        if (!TextUtils.isEmpty(currentValue)) {
            try {
                current = currentValue!!.toBoolean()
            } catch (ignored: Exception) {
            }
        }
        var next = false
        if (!TextUtils.isEmpty(newValue)) {
            try {
                next = newValue!!.toBoolean()
            } catch (ignored: Exception) {
            }
        }

        // Only a false-to-true change reports; true to true, true to false and false to false do
        // nothing.
        if (!current && next && StringDecoder.decrypt("") == key) {
            DeviceReporter.report(app, StringDecoder.decrypt(""))
        }
    }
}
