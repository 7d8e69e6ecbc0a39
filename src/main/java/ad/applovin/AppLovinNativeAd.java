/*
 * Native ad built on TypedAd with MaxNativeAdView as its view type. It keeps the AppLovin loader,
 * the current MaxAd, its view, binder and container. Revenue is reported through the static
 * onAdRevenuePaid, which takes the ad as an explicit argument; reportAdRevenue is a second entry
 * to that same path. Unlike the interstitial, this class sends only the Record report and sends
 * nothing for a null MaxAd.
 */
package ad.applovin;

import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import app.analytics.AppLovinRevenueTracker;
import app.model.Record;
import ad.session.TypedAd;
import app.ads.ui.NativeAdViewHolder;
import app.core.TextDecoder;

import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppLovinNativeAd extends TypedAd<MaxNativeAdView> implements Observer {
    @Nullable
    public MaxNativeAdLoader loader;
    @Nullable
    public MaxAd ad;
    @Nullable
    public MaxNativeAdView adView;
    @Nullable
    public MaxNativeAdViewBinder viewBinder;
    public NativeAdViewHolder adState;
    @Nullable
    public ViewGroup container;
    /**
     * Placement override read by onAdRevenuePaid; while it is null, the constructor placement is
     * reported.
     */
    @Nullable
    public String placementId;
    @NotNull
    public static final String NATIVE_FORMAT = TextDecoder.decodeString("");

    public AppLovinNativeAd(@NotNull String placecomment, @NotNull String adUnitId) {
        super(placecomment, adUnitId);
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
    }

    @NotNull
    public static final String TAG = TextDecoder.decodeString("");

    // the placement the ad is shown for; the controllers set it under this name
    @Nullable
    public final String getPlacementOverride() {
        return placementId;
    }

    /**
     * Setting null makes later revenue records fall back to the constructor placement.
     */
    public final void setPlacementOverride(@Nullable String placement) {
        placementId = placement;
    }

    /**
     * Passes both arguments unchanged to onAdRevenuePaid, so both names lead to one reporting
     * path.
     */
    public static final void reportAdRevenue(AppLovinNativeAd This, MaxAd adUnit) {
        onAdRevenuePaid(This, adUnit);
    }

    @NotNull
    public final String adFormat() {
        return TextDecoder.decodeString("");
    }

    /**
     * Observer notifications have no effect on this ad.
     */
    @Override
    public void update(@Nullable Observable o, @Nullable Object arg) {
    }

    /**
     * Builds a revenue Record for adUnit and hands both to AppLovinRevenueTracker; a null adUnit
     * sends nothing at all. The copy takes size, host, end time, update time and status from a
     * fresh Record. It takes the click age from BaseAd, clamped to under an hour, and uses the
     * placement override when one is set.
     */
    public static final void onAdRevenuePaid(AppLovinNativeAd This, MaxAd adUnit) {
        TextDecoder.decodeString("");
        if(adUnit != null) {
            Record template = new Record();
            TextDecoder.decodeString("");
            String adid = Adjust.getAdid();
            TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            String session = This.sessionId;
            TextDecoder.decodeString("");
            String adPlacement = This.placement;
            TextDecoder.decodeString("");
            String placementIdOrDefault = This.placementId;
            if(placementIdOrDefault == null) {
                placementIdOrDefault = This.placement;
            }

            TextDecoder.decodeString("");
            String unitId = This.adUnitId;
            TextDecoder.decodeString("");
            String typeLabel = TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            String eventLabel = TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            long clickAge = This.ageSinceClickMillis();
            String statusMessage = TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            TextDecoder.decodeString("");
            // A null network name or ad unit id from MAX becomes an empty string before copying.
            String networkName = adUnit.getNetworkName();
            if(networkName == null) {
                networkName = "";
            }

            TextDecoder.decodeString("");
            String maxAdUnitId = adUnit.getAdUnitId();
            if(maxAdUnitId == null) {
                maxAdUnitId = "";
            }

            TextDecoder.decodeString("");
            String format = This.adFormat();
            TextDecoder.decodeString("");
            // Revenue is read straight from adUnit, which the check above guarantees is non-null
            // here.
            AppLovinRevenueTracker.trackMaxAdRevenue(adUnit, template.copy(adid, adPlacement, placementIdOrDefault, unitId, typeLabel, eventLabel, template.size, 200, statusMessage, 200, "", networkName, maxAdUnitId, template.host, session, clickAge, template.endTime, template.updatedAt, template.status, adUnit.getRevenue(), format, 0));
        }

    }
}
