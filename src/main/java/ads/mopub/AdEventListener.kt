/*
 * Forwards MoPub native ad clicks and impressions to Analytics and to the presenter's ad wrapper.
 * On impression it also reads the ad's impression data by reflection and logs it through the SDK
 * config as one bundle.
 */
package ads.mopub

import android.os.Bundle
import android.view.View
import sdk.init.SdkInitializer
import app.analytics.Analytics
import app.core.TextDecoder
import com.mopub.nativeads.NativeAd
import com.mopub.network.ImpressionData
import java.lang.reflect.Field

class AdEventListener(private val presenter: MoPubNativeAdapter, private val nativeAd: NativeAd) : NativeAd.MoPubNativeEventListener {

    override fun onClick(view: View?) {
        // Clicks use the plain event and impressions the flagged one, both keyed by the
        // presenter's placement.
        Analytics.logPlainEvent(presenter.placement, presenter.getNativeAdClassName(), presenter.adapterName)
        // Skipped when the presenter has no ad wrapper.
        presenter.adWrapper?.run {
            onAdClicked(presenter.adUnitId, presenter.getNativeAdClassName(), TextDecoder.decodeString(""))
        }
    }

    override fun onImpression(view: View?) {
        Analytics.logFlaggedEvent(presenter.placement, presenter.getNativeAdClassName(), presenter.adapterName)

        presenter.adWrapper?.run {
            onAdImpression(presenter.adUnitId, presenter.getNativeAdClassName(), presenter.adapterName)
        }

        // Any exception is swallowed, such as a missing field or a failed cast, so the analytics
        // and wrapper calls above still count the impression.
        try {
            // The impression data is only reachable through a non-public field of the ad
            val field: Field = nativeAd::class.java.getDeclaredField(TextDecoder.decodeString(""))
            // Without this, get throws IllegalAccessException on a non-public field, and the catch
            // below drops the whole revenue event.
            field.isAccessible = true
            val impressionData = field.get(nativeAd) as ImpressionData?
            val bundle = Bundle()
            // putDouble needs a non-null value, so revenue is left out when missing. The string
            // entries below are still put, possibly as null.
            impressionData?.publisherRevenue?.let {
                bundle.putDouble(TextDecoder.decodeString(""), it)
            }
            bundle.putString(TextDecoder.decodeString(""), impressionData?.currency)
            val precision = impressionData?.precision
            bundle.putString(TextDecoder.decodeString(""), precision)
            bundle.putString(TextDecoder.decodeString(""), impressionData?.networkName)
            bundle.putString(TextDecoder.decodeString(""), impressionData?.adUnitFormat)
            SdkInitializer.config.logEvent(TextDecoder.decodeString(""), bundle)
        } catch (ignore: Exception) {
        }
    }

}
