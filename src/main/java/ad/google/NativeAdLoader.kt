/*
 * Loads one Google Mobile Ads native ad for a placement and ad unit, logs each stage of the
 * request through EventLogger and reports request, load and failure to the listener. loadNativeAd
 * checks for a current activity and a non-empty ad unit id, stamps the request time, then builds
 * an AdLoader. The AdLoader's native-ad callback stores the ad, and its AdListener handles load,
 * failure, impression and click. After a load, a paid-event listener keeps the AdValue and sends
 * revenue to Firebase Analytics, AdRevenueTracker and EventLogger. An impression schedules
 * onImpressionFire on the main looper 500 ms later, and as an Observer the loader reloads when
 * notified with its own ad unit id while loadRequested is set.
 */
package ad.google

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import app.analytics.AdRevenueTracker
import app.analytics.EventLogger
import app.model.Record
import ad.session.TypedAd
import app.ads.ui.NativeAdViewHolder
import app.ads.ui.Params
import sdk.lifecycle.ActivityHelper.ActivityProvider
import ad.session.copy
import ads.mediation.AdResponseHelper
import app.core.TextDecoder
import app.util.text.StringUtils
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Observable
import java.util.Observer

class NativeAdLoader(placement: String, adUnitId: String) : TypedAd<NativeAd>(placement, adUnitId), Observer {
    /**
     * Null until storeNativeAd runs from the loader callback; the paid, click and impression
     * records read their mediation details from it.
     */
    @JvmField
    var nativeAd: NativeAd? = null

    @JvmField
    var tracker: NativeAdViewHolder? = null
    @JvmField
    var stats: Params = Params()
    @JvmField
    var views: ArrayList<*> = ArrayList<View>()
    /**
     * Replaced by a new UiHandler on every impression, so it holds only the latest one.
     */
    @JvmField
    var handler: UiHandler? = null
    /**
     * When non-null, it replaces placement in the url field of paid and impression records.
     */
    @JvmField
    var placementOverride: String? = null
    /**
     * Last value from a paid event; while it is null, click and impression records carry 0.0 and
     * precision 0.
     */
    @JvmField
    var adValue: AdValue? = null

    /**
     * Falls back to an empty string when the ad, its responseInfo or the adapter class name is
     * null.
     */
    private val mediationAdapterName: String
        get() {
            var name = ""
            if (nativeAd != null && nativeAd!!.responseInfo != null) {
                name = if (nativeAd!!.responseInfo!!.mediationAdapterClassName != null) nativeAd!!.responseInfo!!.mediationAdapterClassName!! else ""
            }
            return name
        }

    /**
     * Computed again on every read and attached to paid, click and impression records.
     */
    val adType: String
        get() = TextDecoder.decode("")

    /**
     * Converts micros to whole units, e.g. 1,500,000 micros gives 1.5; a null argument throws, so
     * callers check adValue first.
     */
    fun getValueInUnits(adValue: AdValue?): Double {
        return adValue!!.valueMicros / 1000000.0
    }

    /**
     * Same precondition as getValueInUnits: the argument must not be null.
     */
    fun getPrecisionType(adValue: AdValue?): Int {
        return adValue!!.getPrecisionType()
    }

    /**
     * Callers substitute an empty string when this returns null.
     */
    fun resolveAdapterName(adUnitId: String?, responseInfo: ResponseInfo?): String? {
        return AdResponseHelper.resolveMediation(adUnitId, responseInfo)
    }

    fun loadNativeAd() {
        EventLogger.INSTANCE.logShare(Record().copy(id = requestId, name = placement, path = adUnitId, category = TextDecoder.decode(""), label = TextDecoder.decode("")))

        // Without a current activity the request fails at once with zero duration, is logged with
        // status 400 and flag false, and no AdLoader is built.
        val activity = ActivityProvider.currentActivity()
        if (activity == null) {
            listener?.onAdFailed(adUnitId, 0, TextDecoder.decode(""))
            EventLogger.INSTANCE.logLogin(Record().copy(id = requestId, name = placement, path = adUnitId, category = TextDecoder.decode(""), label = TextDecoder.decode(""), durationMillis = 0L, statusCode = 400, message = TextDecoder.decode(""), resultCode = 400, resultMessage = TextDecoder.decode(""), adapterClassName = "", responseId = ""), false)
            return
        }

        // An empty ad unit id takes the same failure path as a missing activity.
        if (TextUtils.isEmpty(adUnitId)) {
            listener?.onAdFailed(adUnitId, 0, TextDecoder.decode(""))
            EventLogger.INSTANCE.logLogin(Record().copy(id = requestId, name = placement, path = adUnitId, category = TextDecoder.decode(""), label = TextDecoder.decode(""), durationMillis = 0L, statusCode = 400, message = TextDecoder.decode(""), resultCode = 400, resultMessage = TextDecoder.decode(""), adapterClassName = "", responseId = ""), false)
            return
        }

        // Uptime is used instead of wall time, so the stamp is unaffected by changes to the device
        // clock.
        shownAtMillis = SystemClock.uptimeMillis()
        EventLogger.INSTANCE.logSearch(Record().copy(id = requestId, name = placement, path = adUnitId, category = TextDecoder.decode(""), label = TextDecoder.decode("")))
        listener?.onAdRequested(adUnitId)

        val builder = AdLoader.Builder(activity, adUnitId)

        // Keeps the loaded ad so the listener callbacks below can read it.
        builder.forNativeAd(NativeAd.OnNativeAdLoadedListener { this.storeNativeAd(it) })

        builder.withAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // Captured once so the listener receives a single reading.
                val d = ageSinceShownMillis
                listener?.onAdLoaded(adUnitId, d)

                // The paid listener is attached only if the ad has already been stored by
                // storeNativeAd.
                if (nativeAd != null) {
                    nativeAd!!.setOnPaidEventListener { adValue ->
                        if (nativeAd == null) return@setOnPaidEventListener
                        this@NativeAdLoader.adValue = adValue

                        // Defaults that stay in place when the SDK passes no value.
                        var valueInUnits = 0.0
                        var precision = 0
                        if (adValue != null) {
                            valueInUnits = getValueInUnits(adValue)
                            precision = getPrecisionType(adValue)
                        }
                        val revenueTracker = AdRevenueTracker
                        // Captured as non-null before the try block so the bundle can read its
                        // responseInfo.
                        val paidAd = nativeAd!!
                        val record = Record().copy(
                            id = Adjust.getAdid(),
                            name = placement,
                            url = placementOverride ?: placement,
                            path = adUnitId,
                            category = StringUtils.decodeMiddle("", "", ""),
                            label = TextDecoder.decode(""),
                            statusCode = 200,
                            message = StringUtils.decodeFirst("", "", ""),
                            resultCode = 200,
                            resultMessage = "",
                            adapterClassName = nativeAd?.responseInfo?.mediationAdapterClassName ?: "",
                            responseId = resolveAdapterName(adUnitId, nativeAd?.responseInfo) ?: "",
                            sessionId = sessionId,
                            elapsedMillis = ageSinceClickMillis,
                            rating = valueInUnits,
                            adType = adType,
                            precisionType = precision)
                        // Any exception from here on is caught and ignored, so a failure in the
                        // Firebase lookup also skips trackAdValue and logPaidEvent.
                        try {
                            val bundle = Bundle()
                            // Same micros-to-units conversion as getValueInUnits, applied directly
                            // to the event's value.
                            bundle.putDouble(TextDecoder.decode(""), adValue.valueMicros / 1000000.0)
                            bundle.putString(TextDecoder.decode(""), TextDecoder.decode(""))
                            bundle.putString(TextDecoder.decode(""), adValue.precisionType.toString())
                            bundle.putString(TextDecoder.decode(""), paidAd.responseInfo?.mediationAdapterClassName)
                            FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext).logEvent(TextDecoder.decode(""), bundle)
                            revenueTracker.trackAdValue(adValue)
                            EventLogger.INSTANCE.logPaidEvent(record)
                        } catch (e: Exception) {
                        }
                    }
                }

                // Stamped after the paid listener is attached and before the success record is
                // logged.
                loadedAtMillis = SystemClock.uptimeMillis()
                // The success record carries flag true, like the load-failure record below; only
                // the pre-request failures pass false.
                EventLogger.INSTANCE.logSignUp(Record().copy(id = requestId, name = placement, path = adUnitId, category = TextDecoder.decode(""), label = TextDecoder.decode(""), durationMillis = ageSinceShownMillis, statusCode = 200, message = TextDecoder.decode(""), resultCode = 200, adapterClassName = nativeAd?.responseInfo?.mediationAdapterClassName ?: "", responseId = resolveAdapterName(adUnitId, nativeAd?.responseInfo) ?: ""), true)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // Captured once for the listener; the log record below takes its own reading.
                val d = ageSinceShownMillis

                // Records the SDK error code and message, and uses empty strings for adapter and
                // response id when the error has no responseInfo.
                EventLogger.INSTANCE.logLogin(Record().copy(id = requestId, name = placement, path = adUnitId, category = TextDecoder.decode(""), label = TextDecoder.decode(""), durationMillis = ageSinceShownMillis, statusCode = 400, message = TextDecoder.decode("") + adError.message, resultCode = adError.code, resultMessage = adError.message, adapterClassName = adError.responseInfo?.mediationAdapterClassName ?: "", responseId = adError.responseInfo?.responseId ?: ""), true)
                // The failure text joins the error code and the responseInfo's string form.
                listener?.onAdFailed(adUnitId, d, TextDecoder.decode("") + adError.code + TextDecoder.decode("") + adError.responseInfo)
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            // The impression is reported only after a 500 ms delay on the main thread, through a
            // new handler each time.
            override fun onAdImpression() {
                super.onAdImpression()
                handler = UiHandler()
                handler!!.postDelayed({ onImpressionFire() }, 500)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                // Without an adWrapper the click is only logged, not forwarded.
                if (adWrapper != null) {
                    adWrapper!!.onAdClicked(adUnitId, mediationAdapterName, TextDecoder.decode(""))
                }
                // Uses the last paid value if one has arrived before the click; otherwise zero.
                var valueInUnits = 0.0
                var precision = 0
                if (adValue != null) {
                    valueInUnits = getValueInUnits(adValue)
                    precision = getPrecisionType(adValue)
                }
                // read but not used
                requestAgeMillis
                // Click record; unlike the paid and impression records it has no url, result code
                // or elapsed time.
                EventLogger.INSTANCE.logScreen(
                    Record().copy(
                        id = requestId,
                        name = placement,
                        path = adUnitId,
                        category = TextDecoder.decode(""),
                        label = TextDecoder.decode(""),
                        statusCode = 200,
                        message = TextDecoder.decode(""),
                        adapterClassName = nativeAd?.responseInfo?.mediationAdapterClassName ?: "",
                        responseId = resolveAdapterName(adUnitId, nativeAd?.responseInfo) ?: "",
                        sessionId = sessionId,
                        rating = valueInUnits,
                        adType = adType,
                        precisionType = precision),
                )
            }

        })

        builder.withNativeAdOptions(NativeAdOptions.Builder().build())

        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Runs on the main looper from the delayed impression post and reads adValue at that moment,
     * so a paid event that arrives within the 500 ms is included.
     */
    private fun onImpressionFire() {
        var valueInUnits = 0.0
        var precision = 0
        if (adValue != null) {
            valueInUnits = getValueInUnits(adValue)
            precision = getPrecisionType(adValue)
        }

        if (adWrapper != null) {
            adWrapper!!.onAdShown(adUnitId, mediationAdapterName, TextDecoder.decode(""))
        }

        // Both timestamps are reset at the impression, just before the impression record is built.
        requestedAtMillis = SystemClock.uptimeMillis()
        resetAtMillis = SystemClock.uptimeMillis()
        EventLogger.INSTANCE.logPurchaseEvent(Record().copy(
            id = requestId,
            name = placement,
            url = placementOverride ?: placement,
            path = adUnitId,
            category = TextDecoder.decode(""),
            label = TextDecoder.decode(""),
            statusCode = 200,
            message = TextDecoder.decode(""),
            resultCode = 200,
            resultMessage = "",
            adapterClassName = nativeAd?.responseInfo?.mediationAdapterClassName ?: "",
            responseId = resolveAdapterName(adUnitId, nativeAd?.responseInfo) ?: "",
            sessionId = sessionId,
            elapsedMillis = ageSinceClickMillis,
            rating = valueInUnits,
            adType = adType,
            precisionType = precision),
        )
    }

    /**
     * Overwrites any previously stored ad.
     */
    private fun storeNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }

    /**
     * Ignores null and non-string notifications, and reloads only when the string equals this
     * loader's ad unit id and loadRequested is true.
     */
    override fun update(observable: Observable?, o: Any?) {
        if (o != null) {
            if (o is String) {
                if (o == adUnitId && loadRequested) {
                    loadNativeAd()
                }
            }
        }
    }

    /**
     * Bound to the main looper so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    class UiHandler : Handler(Looper.getMainLooper())
}
