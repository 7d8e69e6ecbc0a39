/*
 * Builds one native ad slot and starts loading it as soon as it is constructed. The init block
 * inflates the slot's layout, binds its view ids into a NativeAdController, sets one shared
 * callback on each of the controller's mopub, google and max adapters that is present, starts
 * their loads, and logs events through EventLogger. That callback moves [state] to LOADED or
 * DESTROYED as results arrive. [loadAd], or its alias [show], renders only when state is LOADED
 * and only on its first successful pass, and [destroy] tears down the controller and marks the
 * slot DESTROYED.
 */
package ads.nativeloader

import android.annotation.SuppressLint
import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.util.text.StringUtils
import app.util.FlagsConfig
import app.core.TextDecoder as StringDecoder
import app.report.AdStatus
import sdk.init.SdkInitializer
import app.analytics.EventLogger
import app.model.Record
import sdk.init.AdCallback
import app.ads.base.AdController
import sdk.init.AdCallback2 as AdLoadCallback
import ads.interstitial.NativeAdController
import ad.applovin.AppLovinNativeAd
import ad.applovin.AppLovinNativeListener
import sdk.lifecycle.ActivityHelper.ActivityProvider as ActivityHelper
import ad.view.AdViewSettings
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

@SuppressLint("LongLogTag")
class NativeAdSlot(
    val placementId: Int,
    val adUnitId: String,
    val requestTag: String,
    @JvmField val layoutId: Int
) {
    /**
     * Set by the first loadAd call that gets past the LOADED check, and never reset here, so an ad
     * renders at most once per slot.
     */
    var adRequestSent: Boolean = false
    /**
     * Starts IDLE; the load callback sets LOADED on success and DESTROYED on failure, and destroy
     * also sets DESTROYED. Volatile, so a write from a load callback is visible to whichever
     * thread next reads it in loadAd.
     */
    @JvmField @Volatile var state: AdStatus = AdStatus.IDLE
    /**
     * elapsedRealtime counts from boot including deep sleep, so the value is unaffected by changes
     * to the wall clock.
     */
    @JvmField val createdAt: Long = SystemClock.elapsedRealtime()

    /**
     * Root of the layout inflated in init with no parent, so it sits in no view hierarchy until a
     * caller attaches it.
     */
    var adView: View? = null
    /** the ids of [adView]'s views, as the slot bound them */
    lateinit var viewSettings: AdViewSettings

    /**
     * Assigned as the last step of init, after the adapters have started and the creation event is
     * logged.
     */
    val adWrapper: AdController

    init {
        // Built from the same three constructor values, so the placementId read back in the logged
        // events equals this slot's placementId.
        val controller = NativeAdController(placementId, adUnitId, requestTag)
        run {
            val ctx = SdkInitializer.appContext
            val inflater = LayoutInflater.from(ctx)
            // A null root with attachToRoot false returns the layout's own root view, detached,
            // and its XML layout params are not applied until it gets a parent.
            val root = inflater.inflate(layoutId, null, false)
            adView = root

            // Every field here receives an id rather than a size, as the viewSettings doc says;
            // marginTop receives layoutId itself.
            val builder = AdViewSettings.Builder(adView!!).apply {
                this.marginTop    = layoutId
                this.marginRight  = 2131361883
                this.marginBottom = 2131361882
                this.width        = 2131361880
                this.offset       = 2131361964
                this.height       = 2131361877
                this.radius       = 2131361879
                this.marginLeft   = 2131361878
                // FIT_CENTER scales an image to fit inside its view while keeping its aspect
                // ratio, so the image is never cropped.
                this.setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
            val settings = AdViewSettings(builder)
            // viewSettings is lateinit, so reading it before this assignment would throw.
            viewSettings = settings

            val vg = ArrayList<Int>(0)
            // Binds the new settings into the controller with an empty Int list; the capacity of 0
            // only sizes the list's backing array.
            controller.bindViews(settings, vg)
        }

        // One object is shared by every adapter present, so all of them write the same state field
        // and the last result to arrive decides it.
        val listener = object : AdLoadCallback {
            override fun onRequested(what: String) {
                // Nothing to report when the request starts.
            }

            // Marks the slot renderable, then logs the placement, ad unit, what and the Long value
            // twice: once truncated by toInt and once through FlagsConfig.clampToInt. For example,
            // 3_000_000_000L.toInt() wraps to -1294967296.
            override fun onLoaded(what: String, float: Long) {
                this@NativeAdSlot.state = AdStatus.LOADED

                val slotPlacement = controller.placementId
                val slotAdUnit    = this@NativeAdSlot.adUnitId

                EventLogger.instance.dispatch(StringUtils.newBundleDecodedTwo("", "").apply {
                    putString(StringUtils.putEncodedAndGet("",
                        this,
                        StringDecoder.decodeString(""),
                        ""), slotPlacement.toString())
                    putString(StringDecoder.decodeString(""), slotAdUnit)
                    putString(StringDecoder.decodeString(""), what)
                    putInt(StringDecoder.decodeString(""), float.toInt())
                    putInt(StringDecoder.decodeString(""), FlagsConfig.clampToInt(float))
                })
            }

            // DESTROYED is final for this slot, because loadAd renders only from LOADED. The
            // logged bundle has the same shape as onLoaded's, and error is not put into it.
            override fun onFailed(what: String, float: Long, error: String) {
                this@NativeAdSlot.state = AdStatus.DESTROYED

                val slotPlacement = controller.placementId
                val slotAdUnit    = this@NativeAdSlot.adUnitId

                EventLogger.instance.dispatch(StringUtils.newBundleDecodedTwo("", "").apply {
                    putString(StringUtils.putEncodedAndGet("",
                        this,
                        StringDecoder.decodeString(""),
                        ""), slotPlacement.toString())
                    putString(StringDecoder.decodeString(""), slotAdUnit)
                    putString(StringDecoder.decodeString(""), what)
                    putInt(StringDecoder.decodeString(""), float.toInt())
                    putInt(StringDecoder.decodeString(""), FlagsConfig.clampToInt(float))
                })
            }
        }

        // apply runs only when the adapter is non-null, and the listener is set before loadAd so
        // that the load's result reaches it.
        controller.mopubAdapter?.apply {
            this.listener = listener
            loadAd()
        }

        controller.googleAdapter?.apply {
            this.listener = listener
            loadNativeAd()
        }

        // The max path logs the request, fails early on an empty ad unit id or a missing activity,
        // and otherwise creates a MaxNativeAdLoader and loads. Inside run, unqualified names such
        // as adUnitId resolve to the adapter's own members first.
        controller.maxAdapter?.run {
            this.listener = listener
            val record = Record(
                id      = requestId,
                name    = adUnitId,
                path    = placement,
                label   = StringUtils.decodeMiddle("", "", ""),
                author  = StringDecoder.decodeString("")
            )
            EventLogger.instance.logShare(record)

            // TextUtils.isEmpty is true for both null and an empty string. The failure goes
            // through the shared listener, so state becomes DESTROYED, and then a record with
            // count and rank 400 is logged.
            if (TextUtils.isEmpty(adUnitId)) {
                val ageMs = this.ageSinceShownMillis()
                this.listener?.onFailed("", ageMs, StringDecoder.decodeString(""))

                val emptyRecord = Record()
                EventLogger.instance.logLogin(
                    emptyRecord.copy(
                        id       = this.requestId,
                        name     = this.placement,
                        url      = emptyRecord.url,
                        path     = this.adUnitId,
                        label    = StringUtils.decodeMiddle("", "", ""),
                        author   = StringDecoder.decodeString(""),
                        size     = this.ageSinceShownMillis(),
                        count    = 400,
                        category = StringDecoder.decodeString(""),
                        rank     = 400,
                        region   = StringDecoder.decodeString(""),
                        language = "",
                        genre    = "",
                        rating   = emptyRecord.rating,
                        summary  = emptyRecord.summary,
                        version  = emptyRecord.version
                    ),
                    false
                )
                // return@run leaves only this max block, so the creation event below and the
                // adWrapper assignment still run.
                return@run
            }

            // MaxNativeAdLoader is built with an Activity here, so a null activity leads to the
            // failure branch in the else below.
            val activity: Activity? = ActivityHelper.currentActivity()
            if (activity != null) {
                // shownAtMillis is stamped with uptimeMillis just before the request is logged and
                // announced.
                this.shownAtMillis = SystemClock.uptimeMillis()

                EventLogger.instance.logSearch(
                    Record(
                        id     = this.requestId,
                        name   = this.placement,
                        path   = this.adUnitId,
                        label  = StringUtils.decodeMiddle("", "", ""),
                        author = StringDecoder.decodeString("")
                    )
                )
                // The shared listener's onRequested does nothing, so this call has no effect on
                // state.
                this.listener?.onRequested(this.adUnitId)

                // The loader is stored on the adapter, so the native listener and later code can
                // reach it through this.loader.
                val nativeLoader = MaxNativeAdLoader(this.adUnitId, activity).also { loader ->
                    this.loader = loader
                }
                // Each revenue event forwards the adapter and the paid ad to
                // AppLovinNativeAd.reportAdRevenue.
                nativeLoader.setRevenueListener { ad -> AppLovinNativeAd.reportAdRevenue(this, ad) }

                // Both listeners are attached before loadAd below, so the loader has them when the
                // load starts.
                this.loader!!.setNativeAdListener(AppLovinNativeListener(this))

                val adLoader = this.loader!!
                val pricingState = this.adState
                // The activity is read again rather than reused. If it is gone by now, the elvis
                // branch reports the failure and yields null.
                val adView: MaxNativeAdView? = ActivityHelper.currentActivity()?.let { act ->
                    this.viewBinder = MaxNativeAdViewBinder.Builder(pricingState.adContent.marginLeft)
                        .setTitleTextViewId(pricingState.adContent.marginTop)
                        .setBodyTextViewId(pricingState.adContent.marginRight)
                        .setIconImageViewId(pricingState.adContent.radius)
                        .setMediaContentViewGroupId(pricingState.adContent.resId)
                        .setCallToActionButtonId(pricingState.adContent.marginBottom)
                        .build()
                    // The view binder's ids come from adState.adContent, not from the slot's
                    // viewSettings.
                    MaxNativeAdView(this.viewBinder, act)
                } ?: run {
                    // No activity to build the view in: report the failed load.
                    val adInstance = this.ad
                    // When the adapter has no ad yet, both codes fall back to an empty string.
                    val formatCode  = adInstance?.adUnitId ?: ""
                    val networkCode = adInstance?.networkName ?: ""
                    this.listener?.onFailed(this.adUnitId, this.ageSinceShownMillis(), StringDecoder.decodeString(""))
                    val failRecord = Record()
                    // Logged with count and rank 500; url falls back to placement when
                    // placementOverride is null.
                    EventLogger.instance.logCheckout(
                        failRecord.copy(
                            id             = this.requestId,
                            name           = this.placement,
                            url            = this.placementOverride ?: this.placement,
                            path           = this.adUnitId,
                            label          = StringUtils.decodeMiddle("", "", ""),
                            author         = StringDecoder.decodeString(""),
                            startTime      = this.elapsedMillis(),
                            count          = 500,
                            category       = StringDecoder.decodeString(""),
                            rank           = 500,
                            region         = StringDecoder.decodeString(""),
                            language       = networkCode,
                            genre          = formatCode,
                            secret         = this.sessionId,
                            rating         = failRecord.rating,
                            summary        = failRecord.summary,
                            version        = failRecord.version
                        )
                    )
                    null
                }

                // Runs in both branches, with either the built view or null.
                adLoader.loadAd(adView)

            } else {
                // No activity at all: this takes the same failure and code 400 logging as the
                // empty ad unit case.
                val ageMs = this.ageSinceShownMillis()
                this.listener?.onFailed(this.adUnitId, ageMs, StringDecoder.decodeString(""))

                val emptyRecord = Record()
                EventLogger.instance.logLogin(
                    emptyRecord.copy(
                        id       = this.requestId,
                        name     = this.placement,
                        url      = emptyRecord.url,
                        path     = this.adUnitId,
                        label    = StringUtils.decodeMiddle("", "", ""),
                        author   = StringDecoder.decodeString(""),
                        size     = this.ageSinceShownMillis(),
                        count    = 400,
                        category = StringDecoder.decodeString(""),
                        rank     = 400,
                        region   = StringDecoder.decodeString(""),
                        language = "",
                        genre    = "",
                        rating   = emptyRecord.rating,
                        summary  = emptyRecord.summary,
                        version  = emptyRecord.version
                    ),
                    false
                )
                // As above, only the max block is left, and init continues.
                return@run
            }

        }

        // Report the slot creation.
        val slotPlacement = controller.placementId
        // Runs for every slot, whichever adapter paths ran or failed, and logs the placement, ad
        // unit and requestTag.
        EventLogger.instance.dispatch(StringUtils.newBundleDecodedTwo("", "").apply {
            putString(StringUtils.putEncodedAndGet("",
                this,
                StringDecoder.decodeString(""),
                ""), slotPlacement.toString())
            putString(StringDecoder.decodeString(""), this@NativeAdSlot.adUnitId)
            putString(StringDecoder.decodeString(""), this@NativeAdSlot.requestTag)
        })
        // A val must be assigned exactly once in init; doing it last means a throw in any earlier
        // step aborts construction entirely.
        adWrapper = controller
    }

    /** Shows the loaded ad in the views [adViewSettings] names (the result list's name for [loadAd]). */
    fun show(adViewSettings: AdViewSettings, innerCallback: AdCallback?) = loadAd(adViewSettings, innerCallback)

    /**
     * runCatching swallows any exception from the controller's destroy, so state is still set to
     * DESTROYED and later loadAd calls return early.
     */
    fun destroy() {
        runCatching { adWrapper.destroy() }
        state = AdStatus.DESTROYED
    }

    fun loadAd(adViewSettings: AdViewSettings, innerCallback: AdCallback?) {
        // State is checked before the flag, so a call made before loading finishes returns without
        // using up the slot's one render.
        if (state != AdStatus.LOADED) return
        if (adRequestSent) return
        // The flag is set before rendering, so a render that throws, or whose failure is reported,
        // still blocks any retry on this slot.
        adRequestSent = true

        val vg = ArrayList<Int>(0)
        // Binds the caller's settings, which can differ from the viewSettings bound in init.
        adWrapper.bindViews(adViewSettings, vg)

        // The request is marked in FlagsConfig before rendering starts, whatever the render's
        // outcome.
        FlagsConfig.markAdRequested(adUnitId, StringDecoder.decodeString(""))

        val slotPlacement = this.placementId
        val slotAdUnit    = this.adUnitId
        val slotTag       = this.requestTag
        EventLogger.instance.dispatch(StringUtils.newBundleDecodedTwo("", "").apply {
            putString(StringUtils.putEncodedAndGet("",
                this,
                StringDecoder.decodeString(""),
                ""), slotPlacement.toString())
            putString(StringDecoder.decodeString(""), slotAdUnit)
            putString(StringDecoder.decodeString(""), slotTag)
        })

        // Any exception from renderAd is swallowed, and then innerCallback receives no call at
        // all.
        runCatching {
            adWrapper.renderAd(
                adUnitId,
                object : AdCallback {
                    override fun onStart(what: String, networkCode: String, adUnitId: String) {
                        StringUtils.decodeThreeDiscard("", "", "")
                        innerCallback?.onStart(what, networkCode, adUnitId)
                    }
                    override fun onSuccess(what: String, networkCode: String, adUnitId: String) {
                        StringUtils.decodeThreeDiscard("", "", "")
                        innerCallback?.onSuccess(what, networkCode, adUnitId)
                    }
                    // A render failure leaves state at LOADED, but adRequestSent still stops
                    // loadAd from trying again.
                    override fun onFailure(what: String, networkCode: String, adUnitId: String) {
                        StringUtils.decodeThreeDiscard("", "", "")

                        val slotPlacement = this@NativeAdSlot.placementId
                        val slotAdUnit    = this@NativeAdSlot.adUnitId
                        // Logs the placement, ad unit and what before passing the failure on to
                        // innerCallback.
                        EventLogger.instance.dispatch(StringUtils.newBundleDecodedTwo("", "").apply {
                            putString(StringUtils.putEncodedAndGet("",
                                this,
                                StringDecoder.decodeString(""),
                                ""), slotPlacement.toString())
                            putString(StringDecoder.decodeString(""), slotAdUnit)
                            putString(StringDecoder.decodeString(""), what)
                        })
                        innerCallback?.onFailure(what, networkCode, adUnitId)
                    }
                }
            )
        }
    }
}
