/*
 * Wraps one interstitial ad from one of three SDK backends, picked once at construction by the
 * network code, and offers load, show and destroy over whichever wrapper was created. Each method
 * checks the three wrapper fields in turn and acts only on the ones that are non-null. load
 * attaches the caller's listener and starts a request, show attaches the callback and plays the
 * loaded ad, and both log analytics records along the way. destroy detaches the caller and frees
 * SDK objects. Call load before show, because show returns false when no ad object exists or no
 * activity is in the foreground.
 */
package ads.interstitial

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import com.quaravik.android.R
import sdk.lifecycle.ActivityHelper
import app.analytics.EventLogger
import app.model.Record
import sdk.init.AdCallback
import app.ads.base.AdController
import sdk.init.AdCallback2 as AdLoadListener
import ads.mediation.AdResponseHelper
import ad.applovin.AppLovinInterstitialAd
import ad.applovin.MaxAdEventListener
import ad.google.AdMobFullScreenCallback
import ad.google.AdMobInterstitialAd
import ad.session.copy
import ads.mopub.MoPubInterstitialAdapter
import app.util.text.StringUtils
import app.core.TextDecoder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlin.jvm.internal.Ref

class InterstitialAdManager(network: Int, placement: String, adUnitId: String) : AdController(network),
    ActivityHelper.ActivityChangeListener {
    /**
     * init sets exactly one of these three fields, and every method picks its branch by which one
     * is non-null.
     */
    var googleAd: AdMobInterstitialAd? = null
    var maxAd: AppLovinInterstitialAd? = null
    var mopubAd: MoPubInterstitialAdapter? = null
    init {
        // 1 = MoPub, 2 = AppLovin MAX, any other value = AdMob
        when (network) {
            1 -> mopubAd = MoPubInterstitialAdapter(placement, adUnitId)
            2 -> maxAd = AppLovinInterstitialAd(placement, adUnitId)
            else -> googleAd = AdMobInterstitialAd(placement, adUnitId)
        }
    }

    /**
     * The listener is stored on the wrapper so that later load results from that wrapper reach it.
     * For MAX, the failure cases below call it directly before returning.
     */
    fun load(listener: AdLoadListener?) {
        val ad1 = mopubAd
        if (ad1 != null) {
            ad1.listener = listener
            ad1.load()
            ad1.requestLoad()
        }
        val ad2 = googleAd
        if (ad2 != null) {
            ad2.listener = listener
            ad2.startLoad()
        }
        // MAX loading runs here. It logs a request record, then checks two preconditions, a
        // non-empty ad unit id and a current activity, before any SDK object is built.
        val ad3 = maxAd
        if (ad3 != null) {
            ad3.listener = listener
            EventLogger.instance.logShare(
                Record().copy(
                    requestId = ad3.requestId,
                    placement = ad3.placement,
                    adUnitId = ad3.adUnitId,
                    eventName = StringUtils.decodeMiddle("", "", ""),
                    action = TextDecoder.decodeString("")
                )
            )
            // With an empty ad unit id, the listener gets a failure with the elapsed time, a
            // record with status 400 is logged, and the method returns without creating or
            // touching interstitialAd.
            if (TextUtils.isEmpty(ad3.adUnitId)) {
                val elapsed = ad3.ageSinceShownMillis()
                val listener2: AdLoadListener? = ad3.listener
                if (listener2 != null) {
                    listener2.onLoadFailed("", elapsed, TextDecoder.decodeString(""))
                }
                EventLogger.instance.logLogin(
                    Record().copy(
                        requestId = ad3.requestId,
                        placement = ad3.placement,
                        adUnitId = ad3.adUnitId,
                        eventName = StringUtils.decodeMiddle("", "", ""),
                        action = TextDecoder.decodeString(""),
                        loadTimeMillis = ad3.ageSinceShownMillis(),
                        statusCode = 400,
                        statusMessage = TextDecoder.decodeString(""),
                        resultCode = 400,
                        resultMessage = TextDecoder.decodeString(""),
                        networkName = "",
                        responseAdUnitId = ad3.adUnitId
                    ), false
                )
                return
            }
            // The MAX ad object must be bound to an Activity. With none in the foreground, the
            // same 400 failure path runs, except that the listener receives the ad unit id.
            val activity: Activity? = ActivityHelper.ActivityProvider.currentActivity()
            if (activity == null) {
                val elapsed = ad3.ageSinceShownMillis()
                val listener2: AdLoadListener? = ad3.listener
                if (listener2 != null) {
                    listener2.onLoadFailed(ad3.adUnitId, elapsed, TextDecoder.decodeString(""))
                }
                EventLogger.instance.logLogin(
                    Record().copy(
                        requestId = ad3.requestId,
                        placement = ad3.placement,
                        adUnitId = ad3.adUnitId,
                        eventName = StringUtils.decodeMiddle("", "", ""),
                        action = TextDecoder.decodeString(""),
                        loadTimeMillis = ad3.ageSinceShownMillis(),
                        statusCode = 400,
                        statusMessage = TextDecoder.decodeString(""),
                        resultCode = 400,
                        resultMessage = TextDecoder.decodeString(""),
                        networkName = "",
                        responseAdUnitId = ad3.adUnitId
                    ), false
                )
                return
            }
            // uptimeMillis is monotonic and is not changed by wall-clock adjustments, so it is
            // safe to subtract for durations.
            ad3.shownAtMillis = SystemClock.uptimeMillis()
            EventLogger.instance.logSearch(
                Record().copy(
                    requestId = ad3.requestId,
                    placement = ad3.placement,
                    adUnitId = ad3.adUnitId,
                    eventName = StringUtils.decodeMiddle("", "", ""),
                    action = TextDecoder.decodeString("")
                )
            )
            // A new SDK object is built on every load and bound to the current activity. The event
            // listener wraps the wrapper so SDK events reach it, and the wrapper itself takes
            // revenue callbacks.
            ad3.interstitialAd = MaxInterstitialAd(ad3.adUnitId, activity)
            ad3.interstitialAd!!.setExtraParameter(TextDecoder.decodeString(""), ad3.adUnitId)
            ad3.interstitialAd!!.setListener(MaxAdEventListener(ad3))
            if (ad3.interstitialAd != null) {
                ad3.interstitialAd!!.setRevenueListener(ad3)
            }
            if (ad3.interstitialAd != null) {
                ad3.interstitialAd!!.loadAd()
            }
        }
    }
    /**
     * release delegates to destroy, so calling either has the same effect.
     */
    override fun release() {
        destroy()
    }
    /**
     * Returns true once the backend's show call has been made without failing a precondition. For
     * MoPub it returns that SDK's own result. False means nothing was shown.
     */
    override fun show(adPlacement: String, callback: AdCallback?): Boolean {
        val ad1 = mopubAd
        if (ad1 != null) {
            ad1.wrapper = callback
            // MoPub shows only when its interstitial reports ready. Otherwise it returns false and
            // logs nothing.
            if (ad1.interstitial != null && ad1.interstitial!!.isReady()) {
                val show: Boolean = ad1.interstitial!!.show()
                val activity: Activity? = ActivityHelper.ActivityProvider.currentActivity()
                if (activity != null) {
                    // Replaces the default window transition with the app's slide-right animations
                    // for the ad screen.
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
                }
                return show
            }
            return false
        }
        val ad2 = googleAd
        if (ad2 != null) {
            ad2.wrapper = callback
            // Stores the placement given to this show call, next to the placement given at
            // construction, so both appear in the records.
            ad2.requestPlacement = adPlacement
            // The mutable holder carries the resolved ad unit id and is later handed to
            // AdMobFullScreenCallback. It stays an empty string when no ad object exists or the
            // resolver returns null.
            val ref = Ref.ObjectRef<String>()
            ref.element = ""
            if (ad2.interstitialAd != null) {
                ref.element = AdResponseHelper.resolveAdUnitId(
                    ad2.adUnitId,
                    ad2.interstitialAd!!.responseInfo
                ) ?: ""
            }
            // Marks the show attempt. The records below report loadAgeMillis and
            // ageSinceClickMillis beside it.
            ad2.clickedAtMillis = SystemClock.uptimeMillis()
            // A 200 record is logged before any check, so every show request is recorded even if
            // it then fails.
            EventLogger.instance.logViewItem(
                Record().copy(
                    requestId = ad2.requestId,
                    placement = ad2.placement,
                    requestPlacement = ad2.requestPlacement ?: ad2.placement,
                    adUnitId = ad2.adUnitId,
                    eventName = StringUtils.decodeThirdOfFour("", "", "", ""),
                    action = TextDecoder.decodeString(""),
                    statusCode = 200,
                    statusMessage = StringUtils.decodeFirst("", "", ""),
                    resultCode = 200,
                    resultMessage = "",
                    responseAdUnitId = ref.element,
                    elapsedMillis = ad2.loadAgeMillis()
                )
            )
            // Any exception raised while showing turns into a false result instead of propagating
            // to the caller.
            try {
                val activity: Activity? = ActivityHelper.ActivityProvider.currentActivity()
                // With no activity, a 500 record is logged and show returns false. A missing ad
                // object below takes the same path.
                if (activity == null) {
                    EventLogger.instance.logAdImpression(
                        Record().copy(
                            requestId = ad2.requestId,
                            placement = ad2.placement,
                            requestPlacement = ad2.requestPlacement ?: ad2.placement,
                            adUnitId = ad2.adUnitId,
                            eventName = TextDecoder.decodeString(""),
                            action = TextDecoder.decodeString(""),
                            statusCode = 500,
                            statusMessage = TextDecoder.decodeString(""),
                            resultCode = 500,
                            resultMessage = TextDecoder.decodeString(""),
                            networkName = ad2.interstitialAd?.responseInfo?.mediationAdapterClassName ?: "",
                            responseAdUnitId = ref.element,
                            loadInfo = ad2.loadInfo,
                            elapsedMillis = ad2.ageSinceClickMillis()
                        )
                    )
                    return false
                }
                if (ad2.interstitialAd == null) {
                    EventLogger.instance.logAdImpression(
                        Record().copy(
                            requestId = ad2.requestId,
                            placement = ad2.placement,
                            requestPlacement = ad2.requestPlacement ?: ad2.placement,
                            adUnitId = ad2.adUnitId,
                            eventName = TextDecoder.decodeString(""),
                            action = TextDecoder.decodeString(""),
                            statusCode = 500,
                            statusMessage = TextDecoder.decodeString(""),
                            resultCode = 500,
                            resultMessage = TextDecoder.decodeString(""),
                            networkName = ad2.interstitialAd?.responseInfo?.mediationAdapterClassName ?: "",
                            responseAdUnitId = ref.element,
                            loadInfo = ad2.loadInfo,
                            elapsedMillis = ad2.ageSinceClickMillis()
                        )
                    )
                    return false
                }
                // The callback is installed before show so that full-screen events from this
                // showing go to it along with the resolved-id holder.
                ad2.interstitialAd!!.fullScreenContentCallback = AdMobFullScreenCallback(ad2, ref)
                ad2.interstitialAd!!.show(activity)
                // The activity is read again after show so the transition applies to whichever
                // activity is current at that point.
                val activity2: Activity? = ActivityHelper.ActivityProvider.currentActivity()
                if (activity2 != null) {
                    activity2.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
                }
            } catch (e: Exception) {
                return false
            }
            return true
        }
        // When there is no MAX wrapper either, there is nothing to show, so the result is false.
        val ad3 = maxAd ?: return false
        ad3.wrapper = callback
        ad3.requestPlacement = adPlacement
        // lastAd holds the MAX ad from the last load, if any. Its unit id and network name go into
        // the records and fall back to empty strings when it is null.
        val ad: MaxAd? = ad3.lastAd
        val adUnitId: String
        val networkName: String
        if (ad == null) {
            adUnitId = ""
            networkName = ""
        } else {
            adUnitId = ad.adUnitId
            networkName = ad.networkName
        }
        ad3.clickedAtMillis = SystemClock.uptimeMillis()
        // As in the AdMob branch, a 200 record for the attempt is logged before any precondition
        // is checked.
        EventLogger.instance.logViewItem(
            Record().copy(
                requestId = ad3.requestId,
                placement = ad3.placement,
                requestPlacement = ad3.requestPlacement ?: ad3.placement,
                adUnitId = ad3.adUnitId,
                eventName = StringUtils.decodeThirdOfFour("", "", "", ""),
                action = TextDecoder.decodeString(""),
                statusCode = 200,
                statusMessage = TextDecoder.decodeString(""),
                resultCode = 200,
                resultMessage = "",
                responseAdUnitId = adUnitId,
                elapsedMillis = ad3.loadAgeMillis()
            )
        )
        // Mirrors the AdMob checks: a missing activity or a missing ad object logs a 500 record
        // and returns false.
        if (ActivityHelper.ActivityProvider.currentActivity() == null) {
            EventLogger.instance.logAdImpression(
                Record().copy(
                    requestId = ad3.requestId,
                    placement = ad3.placement,
                    requestPlacement = ad3.requestPlacement ?: ad3.placement,
                    adUnitId = ad3.adUnitId,
                    eventName = StringUtils.decodeMiddle("", "", ""),
                    action = TextDecoder.decodeString(""),
                    statusCode = 500,
                    statusMessage = TextDecoder.decodeString(""),
                    resultCode = 500,
                    resultMessage = TextDecoder.decodeString(""),
                    networkName = networkName,
                    responseAdUnitId = adUnitId,
                    loadInfo = ad3.loadInfo,
                    elapsedMillis = ad3.ageSinceClickMillis()
                )
            )
            return false
        }
        if (ad3.interstitialAd == null) {
            EventLogger.instance.logAdImpression(
                Record().copy(
                    requestId = ad3.requestId,
                    placement = ad3.placement,
                    requestPlacement = ad3.requestPlacement ?: ad3.placement,
                    adUnitId = ad3.adUnitId,
                    eventName = StringUtils.decodeMiddle("", "", ""),
                    action = TextDecoder.decodeString(""),
                    statusCode = 500,
                    statusMessage = TextDecoder.decodeString(""),
                    resultCode = 500,
                    resultMessage = TextDecoder.decodeString(""),
                    networkName = networkName,
                    responseAdUnitId = adUnitId,
                    loadInfo = ad3.loadInfo,
                    elapsedMillis = ad3.ageSinceClickMillis()
                )
            )
            return false
        }
        // An ad object that is not yet ready makes show return false without logging, unlike the
        // two checks above.
        if (!ad3.interstitialAd!!.isReady) {
            return false
        }
        ad3.interstitialAd!!.showAd()
        return true
    }
    /**
     * Clears the listener and wrapper on every existing backend first, so the caller gets no
     * further callbacks, then frees the backend's resources.
     */
    override fun destroy() {
        val ad4 = mopubAd
        if (ad4 != null) {
            ad4.listener = null
            ad4.wrapper = null
            if (ad4.interstitial != null) {
                ad4.interstitial!!.destroy()
            }
            // Removes the MoPub wrapper from MoPubInitializer's observers so it no longer receives
            // notifications from it.
            MoPubInitializer.instance.deleteObserver(ad4)
        }
        val ad1 = googleAd
        if (ad1 != null) {
            ad1.listener = null
            ad1.wrapper = null
            if (ad1.handler != null) {
                // Passing null removes every pending callback and message on this handler.
                // Dropping the reference afterwards lets the handler be collected.
                ad1.handler!!.removeCallbacksAndMessages(null)
                ad1.handler = null
            }
        }
        val ad2 = maxAd
        if (ad2 != null) {
            ad2.listener = null
            ad2.wrapper = null
            if (ad2.interstitialAd != null) {
                ad2.interstitialAd!!.destroy()
                // Nulling the field after destroy makes a later show take the missing-ad path and
                // return false.
                ad2.interstitialAd = null
            }
        }
    }

    /**
     * The companion's init block runs once, when the class is first initialized, and discards the
     * decoder's result.
     */
    companion object {
        init {
            TextDecoder.decodeString("")
        }
    }
}
