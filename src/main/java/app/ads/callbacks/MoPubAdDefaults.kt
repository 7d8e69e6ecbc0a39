/*
 * Forwards each ad property and action to the controller returned by the ad's getAdViewController,
 * taking the ad as an explicit first argument. Every call goes through a safe call, so when the
 * controller is null the setters and loadAd do nothing. In that case the getters fall back to
 * null, 0, false or an empty TreeMap. Reading user-data keywords is further gated on MoPub's
 * personal-information consent check.
 */
package app.ads.callbacks

import android.location.Location
import android.view.View
import app.core.TextDecoder
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubAd
import com.mopub.mobileads.MoPubErrorCode
import java.util.TreeMap

object MoPubAdDefaults {

    @JvmStatic
    fun getKeywords(
        `$this`: MoPubAd
    ): String? =
        `$this`.getAdViewController()?.getKeywords()


    @JvmStatic
    fun getUserDataKeywords(
        `$this`: MoPubAd
    ): String? = if (MoPub.canCollectPersonalInformation()) {
        `$this`.getAdViewController()?.getUserDataKeywords()
    } else null

    @Deprecated(
        "As of 5.12.0, will be removed in the future."
    )
    @JvmStatic
    fun getLocation(
        `$this`: MoPubAd
    ): Location? {
        return `$this`.getAdViewController()?.getLocation()
    }

    @JvmStatic
    fun setAdUnitId(
        `$this`: MoPubAd,
        s: String?
    ) {
        TextDecoder.decodeString("")
        `$this`.getAdViewController()?.setAdUnitId(s)
    }

    @JvmStatic
    fun getAdUnitId(
        `$this`: MoPubAd
    ): String? {
        return `$this`.getAdViewController()?.getAdUnitId()
    }

    @JvmStatic
    fun setKeywords(
        `$this`: MoPubAd,
        s: String?
    ) {
        `$this`.getAdViewController()?.setKeywords(s)
    }

    @JvmStatic
    fun setUserDataKeywords(
        `$this`: MoPubAd,
        s: String?
    ) {
        `$this`.getAdViewController()?.setUserDataKeywords(s)
    }

    @JvmStatic
    fun loadFailUrl(
        `$this`: MoPubAd,
        moPubErrorCode: MoPubErrorCode
    ): Boolean {
        TextDecoder.decodeString("")
        // Yields false both when the controller is absent and when it returns false, so a caller
        // cannot tell these two cases apart.
        return `$this`.getAdViewController()?.loadFailUrl(moPubErrorCode) ?: false
    }

    @JvmStatic
    fun loadAd(
        `$this`: MoPubAd
    ) {
        `$this`.getAdViewController()?.let {
            // Pushes the ad's resolved size to the controller before asking it to load, so the
            // request carries that size.
            it.setRequestedAdSize(`$this`.resolveAdSize())
            it.loadAd()
        }
    }

    @JvmStatic
    fun getAdHeight(
        `$this`: MoPubAd
    ): Int = `$this`.getAdViewController()?.getAdHeight() ?: 0

    @JvmStatic
    fun getAdWidth(
        `$this`: MoPubAd
    ): Int = `$this`.getAdViewController()?.getAdWidth() ?: 0

    @JvmStatic
    fun setAdContentView(
        `$this`: MoPubAd,
        view: View
    ) {
        TextDecoder.decodeString("")
        `$this`.getAdViewController()?.setAdContentView(view)
    }

    @JvmStatic
    fun getLocalExtras(
        `$this`: MoPubAd
    ): Map<String?, Any?> {
        // A new empty TreeMap stands in when there is no controller, so callers never receive
        // null.
        return `$this`.getAdViewController()?.getLocalExtras() ?: TreeMap()
    }

    @JvmStatic
    fun setLocalExtras(
        `$this`: MoPubAd,
        map: Map<String?, Any?>?
    ) {
        TextDecoder.decodeString("")
        `$this`.getAdViewController()?.setLocalExtras(map)
    }
    @JvmStatic
    fun pauseAutoRefresh(
        `$this`: MoPubAd
    ) {
        `$this`.getAdViewController()?.pauseRefresh()
    }
    @JvmStatic
    fun resumeAutoRefresh(
        `$this`: MoPubAd
    ) {
        `$this`.getAdViewController()?.resumeRefresh()
    }
}
