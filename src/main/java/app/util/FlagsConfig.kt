package app.util

import android.os.Bundle
import android.util.Log
import app.report.AdSlot
import sdk.init.SdkInitializer

/** Reporting of the interstitial slots: why an ad was not shown, and the load times. */
object FlagsConfig {
    private const val TAG = "AdSlot"

    /** An ad was not shown at [placement] for [slot]. */
    @JvmStatic
    fun report(placement: String, slot: AdSlot) {
        send("ad_not_shown", placement, slot.name)
    }

    @JvmStatic
    fun update(placement: String, slot: AdSlot) {
        send("ad_not_shown", placement, slot.name)
    }

    /** An ad is about to be shown at [placement]. */
    @JvmStatic
    fun logPayload(placement: String) {
        send("ad_show", placement, "")
    }

    @JvmStatic
    fun logPayloadSlot(placement: String, slot: AdSlot) {
        send("ad_not_shown", placement, slot.name)
    }

    @JvmStatic
    fun trace(placement: String, message: String) {
        Log.d(TAG, "$placement $message")
    }

    /** Load time in whole seconds, 0..30 (longer loads fall into 30). */
    @JvmStatic
    fun latencyBucket(latency: Long): Int = (latency / 1000L).coerceIn(0L, 30L).toInt()

    @JvmStatic
    fun clampToInt(latency: Long): Int = latencyBucket(latency)

    /** A native ad of [placement] is about to be rendered. */
    @JvmStatic
    fun markAdRequested(placement: String, what: String) {
        send("ad_show", placement, what)
    }

    private fun send(event: String, placement: String, reason: String) {
        val bundle = Bundle()
        bundle.putString("placement", placement)
        bundle.putString("reason", reason)
        SdkInitializer.config.logEvent(event, bundle)
    }
}
