/*
 * Requests a Google Mobile Ads interstitial for one placement and ad unit, and reports each stage
 * of the request to a listener and to EventLogger. loadAd first checks for a current activity and
 * a non-empty ad unit id. If either is missing it fails early with count-400 records; otherwise it
 * stamps shownAtMillis and starts an asynchronous load. The load callback either reports the SDK
 * error or keeps the loaded ad and attaches a paid-event listener that sends revenue to Adjust,
 * Firebase Analytics, AdRevenueTracker and EventLogger. As an Observer, the object runs loadAd
 * again when it is notified with a string equal to its ad unit id while loadRequested is set.
 */
package ad.google

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import sdk.lifecycle.ActivityHelper
import app.analytics.AdRevenueTracker
import app.analytics.AdjustTracker
import app.analytics.EventLogger
import app.core.TextDecoder
import app.model.Record
import app.util.text.StringUtils
import ads.mediation.AdResponseHelper
import ad.session.BaseAd
import ad.session.copy
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Observable
import java.util.Observer

/**
 * requestId, listener, shownAtMillis, loadedAtMillis and sessionId are not declared here, yet
 * loadAd and its callbacks read and write them well after loadAd has returned.
 */
class AdMobInterstitialAd(placement: String, adUnitId: String) : BaseAd(placement, adUnitId),
    Observer {

    /**
     * Assigned only in onAdLoaded, so it stays null after a failed or early-aborted load.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Holds only the most recent paid event; each new event overwrites it.
     */
    var adValue: AdValue? = null
    /**
     * When non-null, this name replaces placement both as the name sent to Adjust and as the
     * impression record's url.
     */
    var adUnitOverride: String? = null
    var handler: MainThreadHandler? = null

    override fun getFormat(): String {
        return TextDecoder.decode("")
    }

    /**
     * The share record is logged before any check, so every call produces it, including calls that
     * fail early.
     */
    override fun loadAd() {
        EventLogger.instance.logShare(
            Record().copy(
                id = requestId,
                name = placement,
                path = adUnitId,
                label = TextDecoder.decode(""),
                author = TextDecoder.decode("")
            )
        )

        val activity = ActivityHelper.activityProvider.currentActivity()
        // With no foreground activity the failure reports an elapsed time of 0 and returns before
        // shownAtMillis is stamped.
        if (activity == null) {
            listener?.onAdFailed(
                adUnitId,
                0L,
                TextDecoder.decode("")
            )
            EventLogger.instance.logLogin(
                Record().copy(
                    id = requestId,
                    name = placement,
                    path = adUnitId,
                    label = TextDecoder.decode(""),
                    author = TextDecoder.decode(""),
                    size = 0L,
                    count = 400,
                    category = TextDecoder.decode(""),
                    rank = 400,
                    region = TextDecoder.decode(""),
                    language = "",
                    genre = ""
                ),
                false
            )
            return
        }

        if (TextUtils.isEmpty(adUnitId)) {
            // No start time exists yet, so the raw uptime is reported rather than an interval; at
            // 90000 ms of uptime the listener receives 90000.
            val elapsedTimeMillis = SystemClock.uptimeMillis()
            listener?.onAdFailed(
                "",
                elapsedTimeMillis,
                TextDecoder.decode("")
            )
            EventLogger.instance.logLogin(
                Record().copy(
                    id = requestId,
                    name = placement,
                    path = adUnitId,
                    label = TextDecoder.decode(""),
                    author = TextDecoder.decode(""),
                    size = elapsedTimeMillis,
                    count = 400,
                    category = TextDecoder.decode(""),
                    rank = 400,
                    region = TextDecoder.decode(""),
                    language = "",
                    genre = ""
                ),
                false
            )
            return
        }

        // Stamped just before the request so that ageSinceShownMillis in the callbacks measures
        // load latency.
        shownAtMillis = SystemClock.uptimeMillis()
        EventLogger.instance.logSearch(
            Record().copy(
                id = requestId,
                name = placement,
                path = adUnitId,
                label = TextDecoder.decode(""),
                author = TextDecoder.decode("")
            )
        )
        listener?.onAdRequested(adUnitId)

        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            adUnitId,
            request,
            object : InterstitialAdLoadCallback() {
                // The failure message joins the numeric error code with the whole error. The
                // record keeps count 400 but takes rank from the SDK code. ageSinceShownMillis is
                // called twice, so the listener's time and the record's size can differ slightly.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val elapsedTime = ageSinceShownMillis()
                    listener?.onAdFailed(
                        adUnitId,
                        elapsedTime,
                        TextDecoder.decode("") + adError.code + TextDecoder.decode("") + adError
                    )
                    EventLogger.instance.logLogin(
                        Record().copy(
                            id = requestId,
                            name = placement,
                            path = adUnitId,
                            label = TextDecoder.decode(""),
                            author = TextDecoder.decode(""),
                            size = ageSinceShownMillis(),
                            count = 400,
                            category = TextDecoder.decode("") + adError.message,
                            rank = adError.code,
                            region = adError.message,
                            language = adError.responseInfo?.mediationAdapterClassName ?: "",
                            genre = adError.responseInfo?.responseId ?: ""
                        ),
                        true
                    )
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    // The ad is stored before the listener is notified, so a listener that shows
                    // it at once can find it.
                    interstitialAd = ad
                    val elapsedTime = ageSinceShownMillis()
                    val adUnitName = AdResponseHelper.resolveInfo(
                        adUnitId,
                        ad.responseInfo
                    )
                    listener?.onAdLoaded(
                        adUnitId,
                        elapsedTime
                    )
                    // This runs after listener.onAdLoaded, so a listener that reads loadedAtMillis
                    // during that call still sees the earlier value.
                    loadedAtMillis = SystemClock.uptimeMillis()
                    EventLogger.instance.logSignUp(
                        Record().copy(
                            id = requestId,
                            name = placement,
                            path = adUnitId,
                            label = StringUtils.decodeMiddle("", "", ""),
                            author = TextDecoder.decode(""),
                            size = ageSinceShownMillis(),
                            count = 200,
                            category = TextDecoder.decode(""),
                            rank = 200,
                            language = ad.responseInfo?.mediationAdapterClassName ?: "",
                            genre = adUnitName ?: ""
                        ),
                        true
                    )

                    // Inside the callback object, this refers to the callback, so the outer ad is
                    // captured as h.
                    val h = this@AdMobInterstitialAd
                    // Report the paid impression's revenue to Adjust, Firebase and the event log.
                    ad.setOnPaidEventListener { value ->
                        StringUtils.decodeThreeDiscard("", "", "")
                        h.adValue = value

                        // A null value gives revenue 0.0 and precision 0; otherwise micros are
                        // divided by one million, so 2500000 micros becomes 2.5.
                        val adjustValue = if (value == null) 0.0 else h.getValueInUnits(value)
                        val typeValue = if (value == null) 0 else h.getPrecisionType(value)
                        AdjustTracker.trackRevenue(
                            h.adUnitOverride ?: h.placement,
                            adjustValue,
                            if (value == null)
                                TextDecoder.decode("")
                            else {
                                // A null or empty currency code from the SDK falls back to a fixed
                                // decoded string.
                                if (TextUtils.isEmpty(value.currencyCode))
                                    TextDecoder.decode("")
                                else
                                    value.currencyCode
                            }
                        )

                        // The record is built outside the try, so its fields are computed even
                        // when the Firebase step throws. It uses the Adjust ad id as its id rather
                        // than requestId.
                        val adRecord = Record().copy(
                            id = Adjust.getAdid(),
                            sessionId = h.sessionId,
                            name = h.placement,
                            url = h.adUnitOverride ?: h.placement,
                            path = h.adUnitId,
                            label = StringUtils.decodeMiddle("", "", ""),
                            author = TextDecoder.decode(""),
                            clickAgeMillis = h.ageSinceClickMillis(),
                            count = 200,
                            category = StringUtils.decodeFirst("", "", ""),
                            rank = 200,
                            region = "",
                            language = ad.responseInfo?.mediationAdapterClassName ?: "",
                            genre = AdResponseHelper.resolveInfo(h.adUnitId, ad.responseInfo) ?: "",
                            rating = adjustValue,
                            summary = h.getFormat(),
                            version = typeValue
                        )

                        StringUtils.decodeThreeDiscard("", "", "")
                        // The steps run in order: Firebase logEvent, then AdRevenueTracker, then
                        // logAdImpression. An exception at any step, such as a null responseInfo,
                        // silently skips every step after it.
                        try {
                            val bundle = Bundle()
                            bundle.putDouble(TextDecoder.decode(""), (value!!.valueMicros / 1000000.0))
                            bundle.putString(TextDecoder.decode(""), TextDecoder.decode(""))
                            bundle.putString(TextDecoder.decode(""), value.precisionType.toString())
                            bundle.putString(TextDecoder.decode(""), ad.responseInfo!!.mediationAdapterClassName)
                            val instance = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                            instance.logEvent(TextDecoder.decode(""), bundle)
                            AdRevenueTracker.trackAdValue(value)
                            EventLogger.instance.logAdImpression(adRecord)
                        } catch (e: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Only String arguments are considered, and a reload happens only when the string matches
     * adUnitId and loadRequested is true.
     */
    override fun update(observable: Observable?, arg: Any?) {
        if (arg != null && arg is String) {
            val activityName = arg
            if (activityName == this.adUnitId && loadRequested) {
                loadAd()
            }
        }
    }

    /**
     * Requires a non-null value and throws otherwise; 1500000 micros returns 1.5.
     */
    fun getValueInUnits(adValue: AdValue?): Double =
        adValue!!.valueMicros / 1000000.0

    /**
     * Returns the SDK's precision constant unchanged and likewise requires a non-null value.
     */
    fun getPrecisionType(adValue: AdValue?): Int =
        adValue!!.precisionType

    /**
     * Always bound to the main looper, so posted work runs on the UI thread whichever thread
     * creates the handler.
     */
    class MainThreadHandler : Handler(Looper.getMainLooper())
}
