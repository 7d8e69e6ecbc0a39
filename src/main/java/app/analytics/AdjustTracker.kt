/*
 * Sends revenue to Adjust as two events. A once-only event needs a stored flag that is still unset
 * and an id equal to a remote-config value. A repeat event goes out on every call. Each part has
 * its own try, so a failure in the first still lets the second run.
 */
package app.analytics

import android.text.TextUtils
import app.core.TextDecoder
import app.analytics.firebase.RemoteConfigHelper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustTracker {

    val instance: AdjustTracker get() = this

    val sentFlagKey = TextDecoder.decodeString("")
    val onceEventToken = TextDecoder.decodeString("")
    val repeatEventToken = TextDecoder.decodeString("")
    val expectedIdKey = TextDecoder.decodeString("")

    fun trackRevenue(id: String, revenue: Double, cur: String) {
        try {
            if (!TextUtils.isEmpty(onceEventToken)) {
                // Defaults to false, so the first call on a new install counts as not yet sent.
                val sent = PreferenceStore.instance.getBoolean(sentFlagKey, false)
                if (!sent && !TextUtils.isEmpty(id)) {
                    // Only sent once, and only for the id given by the remote config
                    if (RemoteConfigHelper.instance.getString(expectedIdKey) == id) {
                        // The flag is stored before tracking. If tracking then throws, the
                        // once-only event is not retried on later calls.
                        PreferenceStore.instance.set(sentFlagKey, true)
                        val event = AdjustEvent(onceEventToken)
                        event.setRevenue(revenue, cur)
                        Adjust.trackEvent(event)
                    }
                }
            }
        } catch (ignore: java.lang.Exception) {
        }

        try {
            // Runs on every call, whether or not the once-only event was sent.
            if (!TextUtils.isEmpty(repeatEventToken)) {
                val event = AdjustEvent(repeatEventToken)
                event.setRevenue(revenue, cur)
                Adjust.trackEvent(event)
            }
        } catch (ignore: java.lang.Exception) {
        }
    }

}
