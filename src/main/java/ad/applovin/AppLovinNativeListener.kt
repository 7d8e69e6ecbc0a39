/*
 * Handles AppLovin MAX native ad callbacks for one AppLovinNativeAd and writes each result back
 * into that adapter. It then passes the result to the adapter's listener or adWrapper and to
 * EventLogger.instance. A load swaps in the new ad and view and logs status 200, a failure logs
 * status 400, and a click goes to adWrapper and clickInfo() before being logged.
 */
package ad.applovin

import android.os.SystemClock
import app.analytics.EventLogger
import app.model.Record
import ad.session.copy
import app.core.TextDecoder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

class AppLovinNativeListener(val adapter: AppLovinNativeAd) : MaxNativeAdListener() {

    override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd?) {
        // An ad already held is destroyed through the loader before it is overwritten. Because of
        // the `!!`, the loader must be set whenever an ad is, or this throws before anything is
        // stored.
        if (adapter.ad != null) {
            adapter.loader!!.destroy(adapter.ad)
        }
        adapter.ad = ad
        adapter.adView = adView
        if (adView != null) {
            adView.titleTextView.text.toString()
            adView.bodyTextView.text.toString()
            adView.callToActionButton.text.toString()
        }

        // The listener is told before loadedAtMillis is stamped below with uptime, a clock that
        // excludes deep sleep and never moves backward.
        val elapsed = adapter.ageSinceShownMillis()
        adapter.listener?.onLoaded(adapter.adUnitId, elapsed)

        adapter.loadedAtMillis = SystemClock.uptimeMillis()
        // Duration is measured again here, so it can be slightly later than the value given to the
        // listener. A null ad leaves the network fields empty and revenue at 0.0.
        EventLogger.instance.logSignUp(
            Record().copy(
                requestId = adapter.requestId,
                placement = adapter.placement,
                adUnitId = adapter.adUnitId,
                category = TextDecoder.decodeString(""),
                event = TextDecoder.decodeString(""),
                duration = adapter.ageSinceShownMillis(),
                statusCode = 200,
                message = TextDecoder.decodeString(""),
                resultCode = 200,
                networkName = ad?.networkName ?: "",
                networkAdUnitId = ad?.adUnitId ?: "",
                revenue = ad?.revenue ?: 0.0,
                adFormat = adapter.adFormat(),
                state = 0
            ),
            true
        )
    }

    /**
     * Kotlin string concatenation turns a null error into the text null for both the code and the
     * message.
     */
    override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
        val elapsed = adapter.ageSinceShownMillis()
        adapter.listener?.onLoadFailed(
            adapter.adUnitId,
            elapsed,
            TextDecoder.decodeString("") + error?.code + TextDecoder.decodeString("") + error?.message
        )

        // resultCode falls back to 400 only when no error is supplied. networkAdUnitId takes the
        // id the callback reported, not the adapter's own.
        EventLogger.instance.logLogin(
            Record().copy(
                requestId = adapter.requestId,
                placement = adapter.placement,
                adUnitId = adapter.adUnitId,
                category = TextDecoder.decodeString(""),
                event = TextDecoder.decodeString(""),
                duration = adapter.ageSinceShownMillis(),
                statusCode = 400,
                message = TextDecoder.decodeString("") + error?.message,
                resultCode = error?.code ?: 400,
                errorMessage = error?.message ?: "",
                networkName = "",
                networkAdUnitId = adUnitId ?: ""
            ),
            true
        )
    }

    /**
     * Network fields come from the clicked ad, but revenue comes from the ad stored at load time.
     * slot uses placement2 when it is set, otherwise placement.
     */
    override fun onNativeAdClicked(ad: MaxAd?) {
        adapter.adWrapper?.onAdClicked(
            adapter.adUnitId,
            ad?.networkName ?: TextDecoder.decodeString(""),
            TextDecoder.decodeString("")
        )
        val requestAt = SystemClock.uptimeMillis()

        adapter.clickInfo()
        EventLogger.instance.logScreen(
            Record().copy(
                requestId = adapter.requestId,
                placement = adapter.placement,
                slot = adapter.placement2 ?: adapter.placement,
                adUnitId = adapter.adUnitId,
                category = TextDecoder.decodeString(""),
                event = TextDecoder.decodeString(""),
                statusCode = 200,
                message = TextDecoder.decodeString(""),
                networkName = ad?.networkName ?: "",
                networkAdUnitId = ad?.adUnitId ?: "",
                source = adapter.sourceName,
                revenue = adapter.ad?.revenue ?: 0.0,
                adFormat = adapter.adFormat(),
                state = 0
            )
        )
    }
}
