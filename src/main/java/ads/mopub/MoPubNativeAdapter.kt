/*
 * Loads a MoPub native ad for one placement and ad unit using the application context, so no
 * activity is needed. Like the interstitial adapter, it defers to MoPubInitializer and retries
 * from update when the SDK is not ready. Each load builds a new MoPubNative loader with a
 * listener, registers three renderers, and requests six asset kinds. A successful result is kept
 * in ad, which nativeAd and the class-name helper read.
 */
package ads.mopub

import android.text.TextUtils
import sdk.init.SdkInitializer
import app.analytics.Analytics
import ads.interstitial.MoPubInitializer
import ad.session.TypedAd
import app.ads.ui.Params as AdCallParams
import app.ads.ui.NativeAdViewHolder
import app.core.TextDecoder
import com.mopub.common.MoPub
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import java.util.ArrayList
import java.util.EnumSet
import java.util.Observable
import java.util.Observer

class MoPubNativeAdapter(
    placement: String,
    adUnitId: String
) : TypedAd<NativeAd>(placement, adUnitId), Observer {

    private val nativeAds: List<NativeAd> = ArrayList()
    /**
     * The callbacks check this for null. If it has been cleared by the time a result arrives, even
     * a delivered ad is reported as a failure and not stored.
     */
    var nativeLoader: MoPubNative? = null
    /**
     * Set only by a successful load. A later success replaces it.
     */
    var ad: NativeAd? = null
    /**
     * Read-only view of ad for callers that must not replace it.
     */
    val nativeAd: NativeAd? get() = ad
    var viewHolder: NativeAdViewHolder? = null
    var params: AdCallParams = AdCallParams()

    override fun platformName(): String {
        return TextDecoder.decodeString("")
    }

    override fun loadAd() {
        var moPubSdkInitialized = MoPub.isSdkInitialized()
        // Repeated calls while uninitialized register this observer only once, since
        // java.util.Observable skips duplicates. An empty adUnitId does nothing.
        if (!moPubSdkInitialized) {
            MoPubInitializer.instance.addObserver(this)
        } else if (!TextUtils.isEmpty(adUnitId)) {
            loadStartedAt = System.currentTimeMillis()

            // The application context is used in place of a current activity, so this path has no
            // early failure like the interstitial's.
            val context = SdkInitializer.appContext
            Analytics.logEvent(placement)
            val cb = listener
            if (cb != null) {
                cb.onLoadStarted(adUnitId)
            }

            nativeLoader = MoPubNative(context, adUnitId, object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd?) {
                    autoLoad = false

                    // Checks run in order: a missing loader first, then a null ad. Each reports a
                    // failure and returns before ad is touched.
                    if (nativeLoader == null) {
                        val delay = ageSinceShownMillis()
                        Analytics.logValueEvent(
                            placement,
                            delay,
                            TextDecoder.decodeString(""),
                            TextDecoder.decodeString("")
                        )
                        val cb = listener
                        if (cb != null) {
                            cb.onLoadFailed(
                                adUnitId,
                                delay,
                                TextDecoder.decodeString("")
                            )
                        }
                        return
                    }
                    if (nativeAd == null) {
                        val delay = ageSinceShownMillis()
                        Analytics.logValueEvent(
                            placement,
                            delay,
                            TextDecoder.decodeString(""),
                            TextDecoder.decodeString("")
                        )

                        val cb = listener
                        if (cb != null) {
                            cb.onLoadFailed(
                                adUnitId,
                                delay,
                                TextDecoder.decodeString("")
                            )
                        }
                        return
                    }

                    // ad is assigned before the listener is told, so onLoaded callers can already
                    // read nativeAd.
                    ad = nativeAd

                    val elapsed = ageSinceShownMillis()
                    Analytics.logRevenueEvent(
                        placement,
                        elapsed,
                        TextDecoder.decodeString("")
                    )

                    val cb2 = listener
                    if (cb2 != null) {
                        cb2.onLoaded(adUnitId, elapsed)
                    }
                }

                // When the loader is gone, only the listener is told. The Analytics value event is
                // logged only while the loader still exists.
                override fun onNativeFail(errorCode: NativeErrorCode?) {
                    autoLoad = false

                    val elapsed = ageSinceShownMillis()
                    if (nativeLoader == null) {
                        val cb = listener
                        if (cb != null) {
                            cb.onLoadFailed(
                                adUnitId,
                                elapsed,
                                TextDecoder.decodeString("")
                            )
                        }
                        return
                    }

                    Analytics.logValueEvent(
                        placement,
                        elapsed, TextDecoder.decodeString(""), TextDecoder.decodeString("")
                    )
                    val cb2 = listener
                    if (cb2 != null) {
                        cb2.onLoadFailed(
                            adUnitId,
                            elapsed,
                            TextDecoder.decodeString("")
                        )
                    }
                }
            })

            // The renderers are registered on the loader in the order static, Facebook, Google
            // Play Services.
            val staticBinder = ViewBinder.Builder(0).build()
            val staticRenderer = MoPubStaticNativeAdRenderer(staticBinder)
            // The same null extras value is passed to both network renderers.
            val adExtras = null
            val videoRenderer = GooglePlayServicesAdRenderer(adExtras)
            val facebookRenderer = FacebookAdRenderer(adExtras)

            nativeLoader?.apply {
                registerAdRenderer(staticRenderer)
                registerAdRenderer(facebookRenderer)
                registerAdRenderer(videoRenderer)
            }

            // Six asset kinds are requested: title, text, call to action, main image, icon and
            // star rating.
            val adSet = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.STAR_RATING
            )

            val request = RequestParameters.Builder()
                .desiredAssets(adSet)
                .build()

            // The request is sent only after the renderers are registered. autoLoad is set true
            // afterward and cleared by either callback.
            nativeLoader!!.makeRequest(request)

            autoLoad = true
        }
    }

    /**
     * Retries only for a String argument equal to this adUnitId while loadRequested is set.
     */
    override fun update(obj: Observable?, arg: Any?) {
        if ((arg is String) && arg == adUnitId && loadRequested) {
            loadAd()
        }
    }

    /** The class name of the loaded ad's network ad (empty when none is loaded). */
    fun getNativeAdClassName(): String = getNativeAdClassName(this)

    /**
     * Same value as platformName(), exposed as a property.
     */
    val adapterName: String get() = platformName()

    companion object {
        init {
            TextDecoder.decodeString("")
        }

        @JvmStatic
        fun getNativeAdClassName(adapter: MoPubNativeAdapter): String {
            val nativeAd = adapter.ad
            return if (nativeAd == null) "" else nativeAd.baseNativeAd.javaClass.name
        }
    }
}
