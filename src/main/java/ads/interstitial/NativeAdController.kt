/*
 * Shows a native ad from one of three backends (MoPub, Google or AppLovin MAX) behind the
 * AdController contract, and the constructor picks exactly one backend from the network code.
 * bindViews must run before renderAd. It finds the caller's asset views by resource ID, stores
 * them in a NativeAdViewHolder and hands that holder to the active adapter. For MoPub and Google
 * it also copies the loaded ad's title, body, call to action and image URLs into the adapter's
 * shared params or stats object. renderAd reads those fields back to fill the views, writes
 * render-start, select or checkout records through EventLogger, and returns whether the ad was
 * shown. destroy, also reached through onRelease, detaches callbacks, destroys loaded ads and
 * unregisters observers.
 */
package ads.interstitial

import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.get

import com.evvito.ads.ui.ADNativeMediaView
import com.evvito.ads.ui.AdIconView
import com.facebook.ads.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.mopub.common.util.Drawables
import com.mopub.nativeads.FacebookAdRenderer
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.GooglePlayServicesMediaLayout
import com.mopub.nativeads.GooglePlayServicesNative
import com.mopub.nativeads.GooglePlayServicesViewBinder
import com.mopub.nativeads.MoPubFacebookNative
import com.mopub.nativeads.StaticNativeAd

import sdk.init.SdkInitializer
import sdk.lifecycle.ActivityHelper
import app.analytics.EventLogger
import app.model.Record
import sdk.init.AdCallback
import ad.session.copy
import app.ads.base.AdController
import ad.applovin.AppLovinNativeAd
import ad.google.NativeAdLoader
import ads.mopub.AdEventListener
import ads.mopub.MoPubNativeAdapter
import app.ads.ui.NativeAdRenderer
import app.ads.ui.NativeAdViewHolder
import app.ads.ui.ViewType
import ad.view.AdViewSettings
import app.util.text.StringUtils
import app.core.TextDecoder

import java.lang.reflect.Field

/**
 * adNetwork goes to AdController and also selects the backend. adUnitId and adFormat are passed
 * only to the chosen adapter's constructor.
 */
class NativeAdController(adNetwork: Int, adUnitId: String, adFormat: String) : AdController(adNetwork), ActivityHelper.ActivityChangeListener {

    @JvmField
    var googleAdapter: NativeAdLoader? = null
    /**
     * Set for network code 2. renderAd reaches it only when mopubAdapter and googleAdapter are
     * both null.
     */
    @JvmField
    var maxAdapter: AppLovinNativeAd? = null
    /**
     * Set for network code 1. When non-null it takes priority over the other two adapters in
     * renderAd, and bindViews still serves every non-null adapter.
     */
    @JvmField
    var mopubAdapter: MoPubNativeAdapter? = null

    init {

        // 0: Google, 1: MoPub, 2: AppLovin MAX; any other value falls back to Google
        when (adNetwork) {

            0 -> {
                googleAdapter = NativeAdLoader(adUnitId, adFormat)
            }
            1 -> {
                mopubAdapter = MoPubNativeAdapter(adUnitId, adFormat)
            }

            2 -> {
                maxAdapter = AppLovinNativeAd(adUnitId, adFormat)
            }

            else -> {
                // Example: a code of 3 or -1 lands here and behaves exactly like code 0.
                googleAdapter = NativeAdLoader(adUnitId, adFormat)
            }

        }
    }

    /**
     * Delegates to destroy, so releasing the controller frees the same resources as an explicit
     * destroy.
     */
    override fun onRelease() {
        destroy()
    }

    /**
     * Tears down each non-null adapter in its own block; with the constructor setting one field,
     * normally a single block runs. The adapter fields themselves are not nulled, so the
     * controller keeps its references after teardown.
     */
    override fun destroy() {

        if (mopubAdapter != null) {
            // Listener and the AdCallback wrapper are cleared before the loader is destroyed, so
            // the adapter no longer holds the caller's objects.
            mopubAdapter!!.listener = null
            mopubAdapter!!.adWrapper = null
            if (mopubAdapter!!.nativeLoader != null) {
                mopubAdapter!!.nativeLoader!!.destroy()
            }
            // Removes the adapter from the observers of the MoPubInitializer singleton so that
            // long-lived object stops referencing it.
            MoPubInitializer.instance.deleteObserver(mopubAdapter!!)
        }

        if (googleAdapter != null) {
            googleAdapter!!.listener = null
            googleAdapter!!.adWrapper = null
            if (googleAdapter!!.nativeAd != null) {
                googleAdapter!!.nativeAd?.destroy()
            }
            // Pending posts are removed before the handler is dropped, so none of them run against
            // an ad that was just destroyed.
            if (googleAdapter!!.handler != null) {
                googleAdapter!!.handler?.removeCallbacksAndMessages(null)
                googleAdapter!!.handler = null
            }
            // The Google adapter is also removed from MoPubInitializer's observers, the same way
            // as the MoPub one.
            MoPubInitializer.instance.deleteObserver(googleAdapter!!)
        }

        if (maxAdapter != null) {
            maxAdapter!!.listener = null
            maxAdapter!!.adWrapper = null
            // The MAX loader needs the loaded ad to destroy it, so both must be present; if either
            // is null, nothing is destroyed and only the references are cleared.
            if (maxAdapter!!.ad != null && maxAdapter!!.loader != null) {
                maxAdapter!!.loader!!.destroy(maxAdapter!!.ad!!)
            }
        }
    }


    /**
     * Renders with the first non-null adapter in the order MoPub, Google, MAX. Returns true when
     * views were filled or handed to the SDK, and false when the ad, the bound views or an adapter
     * is missing. baseAd is stored as the adapter's adWrapper before any check, so it is kept even
     * when rendering then fails.
     */
    override fun renderAd(appId: String, baseAd: AdCallback?): Boolean {

        if (mopubAdapter != null) {

            mopubAdapter!!.adWrapper = baseAd

            // viewHolder is stored by bindViews; without a prior bindViews call this returns
            // false.
            val viewHolder = mopubAdapter!!.viewHolder ?: return false

            val nativeAd = mopubAdapter!!.nativeAd


            // Both the loaded ad and the bound root view are required. rootView is force-unwrapped
            // further down, and this guard keeps those calls from throwing.
            if (nativeAd == null || viewHolder.rootView == null) return false


            val context = SdkInitializer.appContext

            // Bundles the app context, the bound holder, the ad and the adapter params that
            // bindViews filled with texts and URLs; the fallback branch below reads them back
            // through this object.
            val moPubNativeAd =
                NativeAdRenderer(context, viewHolder, nativeAd, mopubAdapter!!.params)

            val nativeAd1 = nativeAd.baseNativeAd


            // Dispatches on the exact runtime class name of the mediated base ad. An ad whose
            // class matches none of the decoded names takes the else branch.
            when (nativeAd1.javaClass.name) {

                TextDecoder.decodeString("") -> {

                    val view = moPubNativeAd.holder.container

                    if (view != null && view is FrameLayout) {

                        moPubNativeAd.nativeAd.prepare(view)

                    }

                    // this ad type is prepared on its container only
                    return true
                }

                // Swaps the ad's renderer by reflection for a FacebookAdRenderer bound to the
                // holder's view IDs, then renders into rootView.
                TextDecoder.decodeString("") -> {

                    try {
                        // Reads a private field by name and makes it writable. If the field is
                        // missing, the exception is printed, the when ends, and the method still
                        // calls prepare and returns true.
                        val f: Field =
                            nativeAd.javaClass.getDeclaredField(TextDecoder.decodeString(""))
                        f.isAccessible = true

                        // The binder is keyed by rootView's ID. Each optional view is added only
                        // when bindViews found it, so missing views are simply not bound.
                        val builder = FacebookAdRenderer.FacebookViewBinder.Builder(
                            viewHolder.rootView!!.id
                        )



                        if (viewHolder.titleView != null) {
                            builder.titleId(viewHolder.titleView!!.id)
                        }

                        if (viewHolder.bodyView != null) {
                            builder.textId(viewHolder.bodyView!!.id)
                        }

                        if (viewHolder.ctaView != null) {
                            builder.callToActionId(viewHolder.ctaView!!.id)
                        }

                        if (viewHolder.container != null) {

                            // A new RelativeLayout with fixed ID 34 is pinned to the end edge of
                            // the container as the ad-choices slot, and the binder is pointed at
                            // that ID.
                            val privacyInformationIconImageView = RelativeLayout(context)
                            privacyInformationIconImageView.id = 34

                            val layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.gravity = Gravity.END
                            privacyInformationIconImageView.layoutParams = layoutParams

                            viewHolder.container!!.addView(privacyInformationIconImageView)
                            builder.adChoicesRelativeLayoutId(34)
                        }

                        if (viewHolder.adIconView != null) {

                            // A Facebook MediaView with ID 35 fills the icon slot, matching its
                            // parent in both directions.
                            val mediaView = MediaView(context)
                            mediaView.id = 35
                            mediaView.layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            viewHolder.adIconView!!.addView(mediaView)
                            builder.adIconViewId(35)
                        }

                        if (viewHolder.mediaView != null) {

                            val mediaView = MediaView(context)
                            mediaView.id = 36
                            mediaView.layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // The media slot is emptied before the new MediaView (ID 36) is added,
                            // so it holds one child. The icon slot and the container are not
                            // emptied.
                            viewHolder.mediaView!!.removeAllViews()
                            viewHolder.mediaView!!.addView(mediaView)
                            builder.mediaViewId(36)
                        }

                        val bind = builder.build()

                        val fb = FacebookAdRenderer(bind)
                        // Writes the freshly built renderer into the reflected field before
                        // renderAdView is called through the ad's moPubAdRenderer.
                        f.set(nativeAd, fb)


                        nativeAd.moPubAdRenderer.renderAdView(
                            viewHolder.rootView!!,
                            nativeAd.baseNativeAd
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                }

                // Follows the same flow as the branch above, with Google Play Services types and
                // IDs 50, 51 and 52 for the privacy icon, the icon image and the media layout.
                TextDecoder.decodeString("") -> {

                    try {

                        val f: Field =
                            nativeAd.javaClass.getDeclaredField(TextDecoder.decodeString(""))
                        f.isAccessible = true


                        val builder = GooglePlayServicesViewBinder.Builder(
                            viewHolder.rootView!!.id
                        )


                        if (viewHolder.titleView != null) {
                            builder.titleId(viewHolder.titleView!!.id)
                        }

                        if (viewHolder.bodyView != null) {
                            builder.textId(viewHolder.bodyView!!.id)
                        }

                        if (viewHolder.ctaView != null) {
                            builder.callToActionId(viewHolder.ctaView!!.id)
                        }

                        if (viewHolder.container != null) {

                            val privacyInformationIconImageView = RelativeLayout(context)
                            privacyInformationIconImageView.id = 50

                            val layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.gravity = Gravity.END
                            privacyInformationIconImageView.layoutParams = layoutParams

                            viewHolder.container!!.addView(privacyInformationIconImageView)
                            builder.privacyInformationIconImageId(50)
                        }

                        if (viewHolder.adIconView != null) {

                            // Here the icon slot gets a plain ImageView, where the Facebook branch
                            // used a MediaView.
                            val imageView = ImageView(context)
                            imageView.id = 51
                            imageView.layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )


                            viewHolder.adIconView!!.addView(imageView)

                            builder.iconImageId(51)
                        }

                        if (viewHolder.mediaView != null) {

                            // The GooglePlayServicesMediaLayout replaces any earlier children of
                            // the media slot.
                            val mediaView = GooglePlayServicesMediaLayout(context)
                            mediaView.id = 52
                            mediaView.layoutParams = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            viewHolder.mediaView!!.removeAllViews()
                            viewHolder.mediaView!!.addView(mediaView)
                            builder.mediaLayoutId(52)
                        }

                        val bind = builder.build()

                        val fb = GooglePlayServicesAdRenderer(bind)
                        f.set(nativeAd, fb)


                        nativeAd.moPubAdRenderer.renderAdView(
                            viewHolder.rootView!!,
                            nativeAd.baseNativeAd
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                else -> {


                    // For any other ad class the views are filled by hand from params. key holds
                    // the main image URL and label the icon URL, as bindViews assigned them, and
                    // null becomes an empty string.
                    val video = mopubAdapter!!.params.key ?: ""

                    val main = mopubAdapter!!.params.label ?: ""

                    val type = viewHolder.scaleType

                    StringUtils.decodeThreeDiscard("FEQN", "", "")

                    val view = moPubNativeAd.holder.container

                    // Only a FrameLayout container gets the manual fill. Otherwise nothing is
                    // drawn here, yet the method still calls prepare and returns true.
                    if (view != null && view is FrameLayout) {

                        val container = moPubNativeAd.holder.container!!

                        val context = container.context

                        val privacyInformationIconImageView = ImageView(context)


                        // The privacy icon is 35 by 35 with 10 of right and top margin.
                        // FrameLayout.LayoutParams takes raw pixels, so its size on screen varies
                        // with density.
                        val layoutParams = FrameLayout.LayoutParams(35, 35)

                        layoutParams.rightMargin = 10

                        layoutParams.topMargin = 10



                        privacyInformationIconImageView.setImageDrawable(
                            Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(
                                moPubNativeAd.context
                            )
                        )

                        moPubNativeAd.showImage(
                            privacyInformationIconImageView,
                            layoutParams
                        )


                        val mediaView = moPubNativeAd.holder.mediaView
                        // Passes no media view, the main image URL, and the holder's scale type,
                        // which bindViews defaults to CENTER_CROP.
                        mediaView?.renderMedia(
                            null,
                            moPubNativeAd.holder,
                            video,
                            type
                        )

                        val iconView = moPubNativeAd.holder.adIconView
                        if (iconView != null) {
                            iconView.loadIcon(moPubNativeAd.holder, main)
                        }

                        val titleView = moPubNativeAd.holder.titleView

                        if (titleView != null) {
                            // Text fields follow the mapping used by bindViews: action is the
                            // title, category the call to action and source the body.
                            titleView.text = moPubNativeAd.listener.action
                        }
                        val ctaView = moPubNativeAd.holder.ctaView

                        if (ctaView != null) {
                            ctaView.text = moPubNativeAd.listener.category
                        }


                        val bodyView = moPubNativeAd.holder.bodyView

                        if (bodyView != null) {
                            bodyView.text = moPubNativeAd.listener.source
                        }
                    }

                }
            }


            // All MoPub paths except the early-returning first branch end here. They register
            // rootView with the ad and report success even if a reflective render above only
            // printed an exception.
            nativeAd.prepare(viewHolder.rootView!!)

            return true
        } else if (googleAdapter != null) {

            // Records the callback, the caller's appId as placementOverride, and the uptime at
            // which rendering began.
            googleAdapter!!.adWrapper = baseAd
            googleAdapter!!.placementOverride = appId
            googleAdapter!!.clickedAtMillis = SystemClock.uptimeMillis()

            googleAdapter!!.nativeAd?.responseInfo?.mediationAdapterClassName

            // The render-start record (size and rank 200) is written before the views are checked,
            // so it exists even when this call then fails. Both failure records below use 500.
            EventLogger.instance.logRenderStart(
                Record()
                    .copy(
                        id = googleAdapter!!.requestId,
                        name = googleAdapter!!.placement,
                        url = appId ?: googleAdapter!!.placement,
                        path = googleAdapter!!.adUnitId,
                        label = StringUtils.decodeThirdOfFour("", "", "", ""),
                        author = TextDecoder.decodeString(""),
                        size = 200,
                        category = StringUtils.decodeFirst("", "", ""),
                        rank = 200,
                        message = "",
                        secret = googleAdapter!!.resolveAdapterName(
                            googleAdapter!!.adUnitId,
                            googleAdapter!!.nativeAd?.responseInfo
                        ) ?: "",
                        startTime = googleAdapter!!.loadAgeMillis(),
                    )
            )


            // tracker is the holder stored by bindViews. Without it, a checkout record is logged
            // and rendering fails.
            val holder = googleAdapter!!.tracker

            if (holder == null) {

                EventLogger.instance.logCheckout(
                    Record()
                        .copy(
                            id = googleAdapter!!.requestId,
                            name = googleAdapter!!.placement,
                            url = appId ?: googleAdapter!!.placement,
                            path = googleAdapter!!.adUnitId,
                            label = StringUtils.decodeMiddle("", "", ""),
                            author = TextDecoder.decodeString(""),
                            size = 500,
                            category = TextDecoder.decodeString(""),
                            rank = 500,
                            message = StringUtils.decodeMiddle("", "", ""),
                            region = googleAdapter!!.nativeAd?.responseInfo?.mediationAdapterClassName
                                ?: "",
                            secret = googleAdapter!!.resolveAdapterName(
                                googleAdapter!!.adUnitId,
                                googleAdapter!!.nativeAd?.responseInfo
                            ) ?: "",
                            host = googleAdapter!!.adSource,
                            startTime = googleAdapter!!.ageSinceClickMillis(),


                            )
                )


                return false
            }


            val view = holder.rootView

            if (googleAdapter!!.nativeAd != null && view != null) {

                // The root must be a ViewGroup because its first child is moved into a
                // NativeAdView.
                if (view !is ViewGroup) {
                    return false
                }

                // The androidx get operator throws IndexOutOfBoundsException when the root has no
                // children.
                val contentView = view[0]





                // The NativeAdView is created on the current activity, not the app context. Its
                // params are MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
                val activity = ActivityHelper.instance.currentActivity()
                val adView = NativeAdView(activity)
                adView.layoutParams = FrameLayout.LayoutParams(-1, -2)

                // Every child is detached, then only the first is re-parented inside adView, which
                // becomes the root's single child. Any further children of the root are left out.
                view.removeAllViews()

                // tags mark the original content and the wrapping ad view
                contentView.tag = 10001

                adView.tag = 10002

                adView.addView(contentView)
                view.addView(adView)

                // Texts come from stats as bindViews filled them: action is the headline, source
                // the body and category the call to action.
                holder.titleView?.text = googleAdapter!!.stats.action
                holder.bodyView?.text = googleAdapter!!.stats.source
                holder.ctaView?.text = googleAdapter!!.stats.category

                // A Google MediaView filling its parent is handed to the holder's media slot with
                // CENTER_CROP, and is also registered on adView as its media view.
                if (holder.mediaView != null) {
                    holder.mediaView?.removeAllViews()
                    val mediaView = com.google.android.gms.ads.nativead.MediaView(activity)
                    mediaView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                    holder.mediaView?.renderMedia(mediaView, holder, null, ImageView.ScaleType.CENTER_CROP)
                    adView.mediaView = mediaView
                }

                if (holder.adIconView != null) {
                    holder.adIconView?.loadIcon(holder, googleAdapter!!.stats.label ?: "")
                }

                // The asset views are assigned before setNativeAd, which is the call that binds
                // the ad to the views registered so far.
                adView.headlineView = holder.titleView
                adView.bodyView = holder.bodyView
                adView.callToActionView = holder.ctaView
                adView.iconView = holder.adIconView
                adView.setNativeAd(googleAdapter!!.nativeAd!!)

                return true

            }

            // Reached when no ad is loaded or the holder has no root view. Unlike the
            // missing-holder record above, this one carries no url or host.
            EventLogger.instance.logCheckout(
                Record()
                    .copy(id = googleAdapter!!.requestId,
                        name = googleAdapter!!.placement,
                        path = googleAdapter!!.adUnitId,
                        label = StringUtils.decodeMiddle("", "", ""),
                        author = TextDecoder.decodeString(""),
                        size = 500,
                        category = TextDecoder.decodeString(""),
                        rank = 500,
                        message = StringUtils.decodeMiddle("", "", ""),
                        secret = googleAdapter!!.resolveAdapterName(
                            googleAdapter!!.adUnitId,
                            googleAdapter!!.nativeAd?.responseInfo
                        ) ?: "",
                        region = googleAdapter!!.nativeAd?.responseInfo?.mediationAdapterClassName
                            ?: "",
                        startTime = googleAdapter!!.ageSinceClickMillis(),

                        )

            )

            return false


        } else if (maxAdapter != null) {

            // Unlike Google, the logged ad unit ID and network name come from the loaded ad. When
            // no ad is loaded, both stay empty strings in every record below.
            maxAdapter!!.adWrapper = baseAd
            maxAdapter!!.placementOverride = appId


            var url = ""
            var adapter = ""

            val ad = maxAdapter!!.ad


            if (ad != null) {
                url = ad.adUnitId
                adapter = ad.networkName
            }

            maxAdapter!!.clickedAtMillis = SystemClock.uptimeMillis()


            EventLogger.instance.logRenderStart(
                Record()
                    .copy(id = maxAdapter!!.requestId,
                        name = maxAdapter!!.placement,
                        url = appId ?: maxAdapter!!.placement,
                        path = maxAdapter!!.adUnitId,
                        label = StringUtils.decodeThirdOfFour("", "", "", ""),
                        author = TextDecoder.decodeString(""),
                        size = 200,
                        category = TextDecoder.decodeString(""),
                        rank = 200,
                        message = "",
                        secret = url,
                        startTime = maxAdapter!!.loadAgeMillis(),
                    )
            )


            // Success needs both the MAX ad view and the container that bindViews took from
            // rootView. The container is emptied so the ad view becomes its only child.
            if (maxAdapter!!.adView != null && maxAdapter!!.container != null) {

                maxAdapter!!.container!!.removeAllViews()
                maxAdapter!!.container!!.addView(maxAdapter!!.adView)



                // requestedAtMillis and resetAtMillis both get the uptime of the moment the view
                // was attached.
                maxAdapter!!.requestedAtMillis = SystemClock.uptimeMillis()
                maxAdapter!!.resetAtMillis = SystemClock.uptimeMillis()


                // Logged only on success, with size and rank 200, and carries the network name as
                // region and the ad source as host.
                EventLogger.instance.logSelect(
                    Record()
                        .copy(id = maxAdapter!!.requestId,
                            name = maxAdapter!!.placement,
                            url = appId ?: maxAdapter!!.placement,
                            label = StringUtils.decodeMiddle("", "", ""),
                            author = TextDecoder.decodeString(""),
                            size = 200,
                            category = TextDecoder.decodeString(""),
                            rank = 200,
                            message = "",
                            region = adapter,
                            secret = url,
                            startTime = maxAdapter!!.ageSinceClickMillis(),
                            path = maxAdapter!!.adUnitId,
                            host = maxAdapter!!.adSource,
                        )
                )

                return true

            } else {
                Log.d(
                    AppLovinNativeAd.TAG,
                    TextDecoder.decodeString("")
                )


                // The failure record uses size and rank 500, like the Google checkout records.
                EventLogger.instance.logCheckout(
                    Record()
                        .copy(id = maxAdapter!!.requestId,
                            name = maxAdapter!!.placement,
                            url = appId ?: maxAdapter!!.placement,
                            label = StringUtils.decodeMiddle("", "", ""),
                            author = TextDecoder.decodeString(""),

                            size = 500,

                            category = TextDecoder.decodeString(""),
                            rank = 500,
                            message = TextDecoder.decodeString(""),
                            region = adapter,
                            secret = url,
                            startTime = maxAdapter!!.ageSinceClickMillis(),
                            path = maxAdapter!!.adUnitId,
                            host = maxAdapter!!.adSource,
                        )
                )

                return false
            }

        } else {

            // No adapter field is set. The constructor always sets one, so this happens only if
            // the public fields were cleared from outside.
            return false
        }
    }


    /**
     * Finds the caller's asset views inside adContent.view by the resource IDs stored in
     * adContent, and records them in a NativeAdViewHolder shared with every non-null adapter.
     * Throws NullPointerException when adContent has no view, and always returns this controller.
     */
    override fun bindViews(
        adContent: AdViewSettings,
        views: ArrayList<*>
    ): Any {

        val view = adContent.view ?: throw NullPointerException(TextDecoder.decodeString(""))

        var viewHolder = NativeAdViewHolder()
        viewHolder.rootView = view
        viewHolder.adContent = adContent


        try {

            // Each lookup uses a safe cast, so a missing ID or a view of another type yields null
            // instead of an error.
            viewHolder.titleView = view.findViewById<View>(adContent.marginTop) as? TextView
            viewHolder.bodyView = view.findViewById<View>(adContent.marginRight) as? TextView
            viewHolder.ctaView = view.findViewById<View>(adContent.marginBottom) as? TextView
            viewHolder.iconView = view.findViewById<View>(adContent.offset) as? ImageView
            viewHolder.imageView = view.findViewById<View>(adContent.radius) as? ImageView
            viewHolder.adIconView = view.findViewById<View>(adContent.width) as? AdIconView
            viewHolder.container = view.findViewById<View>(adContent.height) as? ViewGroup
            viewHolder.mediaView = view.findViewById<View>(adContent.resId) as? ADNativeMediaView


            // treeMap is keyed by resource ID and gets an entry only for views that were found. If
            // two roles share an ID, the later put replaces the earlier entry.
            if (viewHolder.titleView != null) {
                viewHolder.treeMap.put(
                    adContent.marginTop,
                    NativeAdViewHolder.Companion.ViewItem(
                        ViewType.TITLE,
                        viewHolder.titleView,
                        adContent.marginTop
                    )
                )
            }

            if (viewHolder.bodyView != null) {
                viewHolder.treeMap.put(
                    adContent.marginRight,
                    NativeAdViewHolder.Companion.ViewItem(
                        ViewType.BODY,
                        viewHolder.bodyView,
                        adContent.marginRight
                    )
                )
            }

            if (viewHolder.ctaView != null) {
                viewHolder.treeMap.put(
                    adContent.marginBottom,
                    NativeAdViewHolder.Companion.ViewItem(
                        ViewType.CALL_TO_ACTION,
                        viewHolder.ctaView,
                        adContent.marginBottom
                    )
                )
            }

            if (viewHolder.iconView != null) {
                viewHolder.treeMap.put(
                    adContent.offset,
                    NativeAdViewHolder.Companion.ViewItem(
                        ViewType.ICON,
                        viewHolder.iconView,
                        adContent.offset
                    )
                )
            }

            if (viewHolder.adIconView != null) {
                viewHolder.treeMap.put(
                    adContent.radius,
                    NativeAdViewHolder.Companion.ViewItem(
                        ViewType.AD_ICON,
                        viewHolder.adIconView,
                        adContent.radius
                    )
                )
            }

            if (viewHolder.mediaView != null) {
                viewHolder.treeMap.put(
                    adContent.resId,
                    NativeAdViewHolder.Companion.ViewItem(
                        ViewType.MEDIA,
                        viewHolder.mediaView,
                        adContent.resId
                    )
                )
            }

            // A null scale type defaults to CENTER_CROP.
            var type = adContent.scaleType

            type = type ?: ImageView.ScaleType.CENTER_CROP

            viewHolder.scaleType = type
        } catch (e: ClassCastException) {
            // On a ClassCastException the partly filled holder is swapped for an empty one with no
            // root view or content, so MoPub and Google rendering later return false.
            viewHolder = NativeAdViewHolder()
        }


        if (mopubAdapter != null) {

            // load() is called first. The copy below runs only if nativeAd is already set when
            // load returns.
            mopubAdapter!!.load()

            mopubAdapter!!.viewHolder = viewHolder

            if (mopubAdapter!!.nativeAd != null) {

                val nativeAd = mopubAdapter!!.nativeAd

                val baseAd = nativeAd!!.baseNativeAd

                // Uses the same class-name dispatch as renderAd. Each branch copies the title to
                // action, the body to source and the call to action to category on the shared
                // params.
                when (baseAd.javaClass.name) {
                    TextDecoder.decodeString("") -> {
                        // For this class only the three texts are copied. label and key keep their
                        // earlier values, so the image URLs are not refreshed.
                        val fb = MoPubFacebookNative(mopubAdapter!!.nativeAd)
                        val ad = mopubAdapter!!.params

                        ad.action = fb.getTitle()
                        ad.source = fb.getText()
                        ad.category = fb.getCallToAction()

                        StringBuffer().append(ad.action ?: "").append(ad.source ?: "")
                            .append(ad.label ?: "")
                            .append(ad.key ?: "")
                            .append(ad.category ?: "")
                    }

                    TextDecoder.decodeString("") -> {
                        // Also copies the icon URL into label and the main image URL into key,
                        // which renderAd's fallback branch reads.
                        val ad = nativeAd.baseNativeAd as GooglePlayServicesNative.GooglePlayServicesNativeAd
                        val data = mopubAdapter!!.params

                        data.action = ad.title
                        data.source = ad.text
                        data.category = ad.callToAction
                        data.label = ad.iconImageUrl
                        data.key = ad.mainImageUrl

                        ad.starRating

                        StringBuffer().append(data.action ?: "").append(data.source ?: "")
                            .append(data.label ?: "")
                            .append(data.key ?: "")
                            .append(data.category ?: "")
                    }
                    else -> {

                        // Any other class is read as a StaticNativeAd; if it is not one, params
                        // are left unchanged.
                        val staticAd = baseAd as? StaticNativeAd

                        if (staticAd != null) {

                            val call = staticAd.callToAction
                            val text = staticAd.text
                            val title = staticAd.title
                            val imageUrl = staticAd.iconImageUrl
                            val mainUrl = staticAd.mainImageUrl
                            staticAd.starRating

                            StringUtils.decodeThreeDiscard("", "", "")

                            val data = mopubAdapter!!.params

                            data.action = title
                            data.source = text
                            data.category = call
                            data.label = imageUrl
                            data.key = mainUrl

                            StringBuffer().append(data.action ?: "").append(data.source ?: "")
                                .append(data.label ?: "")
                                .append(data.key ?: "")
                                .append(data.category ?: "")
                        }
                    }
                }

                // An AdEventListener tied to this adapter and ad is installed for every loaded ad,
                // whatever its class.
                nativeAd.setMoPubNativeEventListener(
                    AdEventListener(
                        mopubAdapter!!,
                        nativeAd
                    )
                )
            }
        }

        if (googleAdapter != null) {

            // tracker and views are stored even when no ad is loaded yet, so a later renderAd can
            // find them.
            googleAdapter!!.tracker = viewHolder

            googleAdapter!!.views = views


            if (googleAdapter!!.nativeAd != null) {

                val ad = googleAdapter!!.nativeAd
                var call = ""
                var text = ""
                var title = ""
                var imageUrl: String? = null
                var list: List<NativeAd.Image>? = null

                var mainUrl: String? = null

                var icon: NativeAd.Image? = null

                // An exception while reading assets keeps the values read so far. The rest keep
                // their defaults: empty strings for texts, null for the icon and images.
                try {

                    call = ad!!.callToAction ?: ""
                    text = ad.body ?: ""
                    title = ad.headline ?: ""
                    icon = ad.icon
                    list = ad.images
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }



                // Only the first image is used. Example: an empty image list, or a first image
                // with a null URI, leaves mainUrl null.
                if (list != null && !list.isEmpty() && list[0].uri != null) {
                    mainUrl = list[0].uri.toString()
                }


                if (icon != null && icon.uri != null) {
                    imageUrl = icon.uri.toString()
                }



                val data = googleAdapter!!.stats

                StringUtils.decodeThreeDiscard("", "", "")


                data.source = text
                data.category = call
                data.action = title
                data.label = imageUrl
                data.key = mainUrl
                // enabled is set only when an ad was already loaded at bind time.
                data.enabled = true

                StringBuffer().append(data.action ?: "").append(data.source ?: "")
                    .append(data.label ?: "")
                    .append(data.key ?: "")
                    .append(data.category ?: "")
            }
        }

        if (maxAdapter != null) {

            // MAX keeps the holder as adState and uses rootView itself as the container into which
            // renderAd later places its ad view.
            maxAdapter!!.adState = viewHolder

            maxAdapter!!.container = viewHolder.rootView as ViewGroup

        }



        // The return value is always this controller, not the holder.
        return this
    }

}
