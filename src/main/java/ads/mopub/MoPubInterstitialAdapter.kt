/*
 * Loads a MoPub interstitial for one placement and ad unit and reports each step to Analytics and
 * to the listener or adWrapper. If the SDK is not initialized yet, loadAd only registers this
 * object with MoPubInitializer, and update calls loadAd again once notified with the matching ad
 * unit id while loadRequested is set. Once the SDK is ready, a load needs a current activity and
 * fails at once without one. autoLoad turns true after load() is issued and false when either load
 * callback arrives.
 */
package ads.mopub

import android.os.Bundle
import android.text.TextUtils
import sdk.init.SdkInitializer
import app.analytics.Analytics
import sdk.lifecycle.ActivityHelper.ActivityProvider
import ads.interstitial.MoPubInitializer
import ad.session.BaseAd
import app.core.TextDecoder
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.network.ImpressionData
import java.util.Observable
import java.util.Observer

class MoPubInterstitialAdapter(
    placement: String,
    adUnitId: String
) : BaseAd(placement, adUnitId), Observer {

    /**
     * Null until loadAd gets past the activity check. Each later pass replaces it with a new
     * instance.
     */
    var interstitial: MoPubInterstitial? = null

    override fun loadAd() {
        var moPubSdkInitialized = MoPub.isSdkInitialized()
        // java.util.Observable ignores an observer that is already added, so repeated calls before
        // initialization register only once. An empty adUnitId skips both branches and reports
        // nothing.
        if (!moPubSdkInitialized) {
            MoPubInitializer.instance.addObserver(this)
        } else if (!TextUtils.isEmpty(adUnitId)) {
            // The wall-clock start is recorded before the activity check, so the failure path
            // below also has it set.
            loadStartedAt = System.currentTimeMillis()

            val activeActivity = ActivityProvider.currentActivity()
            // Without an activity, the failure is logged and reported with the elapsed time and
            // the method returns. In that case interstitial and autoLoad are left as they were.
            if (activeActivity == null) {
                val delay = ageSinceShownMillis()
                Analytics.logValueEvent(
                    placement,
                    delay,
                    TextDecoder.decodeString(""),
                    TextDecoder.decodeString("")
                )
                val callback = listener
                if (callback != null) {
                    callback.onLoadFailed(
                        adUnitId,
                        delay,
                        TextDecoder.decodeString("")
                    )
                }
                return
            }

            Analytics.logEvent(placement)

            val callback = listener
            if (callback != null) {
                callback.onLoadStarted(adUnitId)
            }

            // The interstitial is bound to the current activity, which is why the activity check
            // above must pass first.
            interstitial = MoPubInterstitial(activeActivity, adUnitId)
            interstitial!!.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
                override fun onInterstitialLoaded(moPubInterstitial: MoPubInterstitial?) {
                    // Both load outcomes clear autoLoad, so it stays true only while a request is
                    // outstanding.
                    autoLoad = false
                    val base = moPubInterstitial!!.adViewController?.baseAdClassName
                    val delay = ageSinceShownMillis()
                    Analytics.logRevenueEvent(
                        placement,
                        delay,
                        TextDecoder.decodeString("")
                    )

                    val cb = listener
                    if (cb != null) {
                        cb.onLoaded(adUnitId, delay)
                    }
                }

                // The `!!` makes a null error code throw before any analytics or listener call
                // runs. The same code and text are sent to both.
                override fun onInterstitialFailed(moPubInterstitial: MoPubInterstitial?, moPubErrorCode: MoPubErrorCode?) {
                    autoLoad = false

                    val delay = ageSinceShownMillis()
                    Analytics.logValueEvent(
                        placement,
                        delay, TextDecoder.decodeString(""),
                        TextDecoder.decodeString("") + moPubErrorCode!!.intCode + TextDecoder.decodeString("") + moPubErrorCode.toString()
                    )

                    val cb = listener
                    if (cb != null) {
                        cb.onLoadFailed(
                            adUnitId,
                            delay,
                            TextDecoder.decodeString("") + moPubErrorCode.intCode + TextDecoder.decodeString("") + moPubErrorCode.toString()
                        )
                    }
                }

                // Shows and closes go to adWrapper, not to listener, which only hears about load
                // results.
                override fun onInterstitialShown(moPubInterstitial: MoPubInterstitial?) {
                    Analytics.logShowEvent(placement)

                    val cb = adWrapper
                    if (cb != null) {
                        cb.onAdShown(adUnitId)
                    }

                    // Reads the impression data through reflection and reports it.
                    try {
                        // The three field reads form a chain. A missing field throws and is
                        // swallowed below, so no event is logged. A null link makes impressionData
                        // null through the safe calls, and the bundle is still logged with null
                        // strings.
                        val firstField = moPubInterstitial!!.javaClass.getDeclaredField(TextDecoder.decodeString(""))
                        firstField.isAccessible = true
                        val holder = firstField.get(moPubInterstitial)
                        val secondField = holder?.javaClass?.getDeclaredField(TextDecoder.decodeString(""))
                        secondField?.isAccessible = true
                        val innerHolder = secondField?.get(holder)
                        val dataField = innerHolder?.javaClass?.getDeclaredField(TextDecoder.decodeString(""))
                        dataField?.isAccessible = true
                        val impressionData = dataField?.get(innerHolder) as ImpressionData?
                        val params = Bundle()
                        // Revenue is added only when present, because putDouble takes a primitive.
                        // The string values are put even when they are null.
                        if (impressionData != null) {
                            val publisherRevenue = impressionData.publisherRevenue
                            if (publisherRevenue != null) {
                                params.putDouble(TextDecoder.decodeString(""), publisherRevenue)
                            }
                        }
                        params.putString(TextDecoder.decodeString(""), impressionData?.currency)
                        params.putString(TextDecoder.decodeString(""), impressionData?.precision)
                        params.putString(TextDecoder.decodeString(""), impressionData?.networkName)
                        params.putString(TextDecoder.decodeString(""), impressionData?.adUnitFormat)
                        SdkInitializer.config.logEvent(TextDecoder.decodeString(""), params)
                    } catch (ignored: Exception) {
                    }
                }

                override fun onInterstitialDismissed(moPubInterstitial: MoPubInterstitial?) {
                    Analytics.logDismissEvent(placement)

                    val cb = adWrapper
                    if (cb != null) {
                        cb.onAdClosed(adUnitId)
                    }
                }

                override fun onInterstitialClicked(moPubInterstitial: MoPubInterstitial?) {
                    Analytics.logPlainEvent(placement)

                    val cb = adWrapper
                    if (cb != null) {
                        cb.onAdClicked(adUnitId)
                    }
                }
            })

            // autoLoad is set only after the load request has been issued.
            interstitial!!.load()
            autoLoad = true
        }
    }

    /**
     * Any other notification argument, or a different ad unit id, is ignored. The retry goes
     * through the full loadAd path again.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is String && arg == adUnitId && loadRequested) {
            loadAd()
        }
    }

    companion object {
        init {
            TextDecoder.decodeString("")
        }
    }
}
