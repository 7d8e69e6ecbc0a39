package lib.security.app.ads.nativead

import app.report.AdStatus

/**
 * Native ads by placement tag. No ad network answers on this machine, so a page asked for stays
 * without an ad (status null) until an ad is put in with [put].
 */
object AdCache {
    private val pages = HashMap<String, Int>()
    private val ads = HashMap<String, NativeAd>()

    /** Asks for a native ad for [tag], to be rendered into [layoutId]. */
    @JvmStatic
    fun cachePage(tag: String, layoutId: Int) {
        pages[tag] = layoutId
    }

    @JvmStatic
    fun put(tag: String, ad: NativeAd) {
        ads[tag] = ad
    }

    @JvmStatic
    fun lookup(tag: String): AdStatus? = if (ads.containsKey(tag)) AdStatus.LOADED else null

    /** Takes the ready ad for [tag] out of the cache. */
    @JvmStatic
    fun getAd(tag: String): NativeAd? = ads.remove(tag)
}
