/*
 * Builds Bundles and sends named events through SdkInitializer.config.logEvent. Each method makes
 * a new bundle per call, so no state is shared between calls.
 */
package app.analytics

import android.os.Bundle
import sdk.init.SdkInitializer
import app.util.text.StringUtils
import app.core.TextDecoder
import kotlin.jvm.JvmStatic

object Analytics {

    /**
     * Only placement goes into the bundle.
     */
    fun logPlainEvent(placement: String, adClassName: String, adapterName: String, message: String? = null) {
        val bundle = Bundle()
        bundle.putString(TextDecoder.decodeString(""), placement)

        val eventName = TextDecoder.decodeString("")
        SdkInitializer.config.logEvent(eventName, bundle)
    }

    /**
     * Same bundle shape as logPlainEvent, sent under a different event name.
     */
    fun logFlaggedEvent(placement: String, adClassName: String, adapterName: String, message: String? = null) {
        val bundle = Bundle()
        bundle.putString(TextDecoder.decodeString(""), placement)

        val eventName = TextDecoder.decodeString("")
        SdkInitializer.config.logEvent(eventName, bundle)
    }

    @JvmStatic
    fun logEvent(value: String) {
        val bundle = StringUtils.newBundleFor("")
        bundle.putString(TextDecoder.decodeString(""), value)
        SdkInitializer.config.logEvent(TextDecoder.decodeString(""), bundle)
    }

    @JvmStatic
    fun logAmountEvent(name: String, amount: Long, detail: String) {
        val bundle = StringUtils.newBundleDecodedTwo("", "")
        bundle.putString(TextDecoder.decodeString(""), name)
        bundle.putString(TextDecoder.decodeString(""), detail)
        // Numbers are stored as strings, for example 250 becomes "250".
        bundle.putString(TextDecoder.decodeString(""), amount.toString())
        SdkInitializer.config.logEvent(TextDecoder.decodeString(""), bundle)
    }

    @JvmStatic
    fun logValueEvent(name: String, value: Long, detail: String, extra: String) {
        val nameKey = TextDecoder.decodeString("")
        val detailKey = TextDecoder.decodeString("")
        val valueKey = TextDecoder.decodeString("")

        val bundle = Bundle()
        bundle.putString(nameKey, name)
        bundle.putString(detailKey, detail)
        bundle.putString(valueKey, value.toString())
        SdkInitializer.config.logEvent(TextDecoder.decodeString(""), bundle)
    }

    // the MoPub interstitial's events (ads/mopub/MoPubInterstitialAdapter)
    fun logPlainEvent(placement: String) = logPlainEvent(placement, "", "")

    /**
     * Forwards to logAmountEvent, so loadTime is logged under the same key as an amount, as a
     * string.
     */
    fun logRevenueEvent(placement: String, loadTime: Long, detail: String) = logAmountEvent(placement, loadTime, detail)

    /**
     * Unlike the methods above, this uses literal key and event names.
     */
    fun logShowEvent(placement: String) {
        val bundle = Bundle()
        bundle.putString("placement", placement)
        SdkInitializer.config.logEvent("ad_shown", bundle)
    }

    fun logDismissEvent(placement: String) {
        val bundle = Bundle()
        bundle.putString("placement", placement)
        SdkInitializer.config.logEvent("ad_dismissed", bundle)
    }
}
