package app.ads.base

import ad.view.AdViewSettings
import sdk.init.AdCallback

/**
 * Common base of the interstitial and native controllers: the ad network they were made
 * for, and the release/show/render steps each one fills in.
 */
abstract class AdController(network: Int) {

    /** ad network id (0 AdMob, 1 MoPub, 2 AppLovin MAX) */
    @JvmField
    val sessionId: Int = network

    val placementId: Int get() = sessionId

    open fun release() {
        onRelease()
    }

    open fun onRelease() {}

    abstract fun destroy()

    open fun show(adPlacement: String, callback: AdCallback?): Boolean = false

    open fun renderAd(appId: String, baseAd: AdCallback?): Boolean = false

    /** Finds the ad's views in [adContent]'s layout (native controllers). */
    open fun bindViews(adContent: AdViewSettings, views: ArrayList<*>): Any = this
}
