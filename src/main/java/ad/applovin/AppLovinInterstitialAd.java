/*
 * Interstitial ad built on BaseAd that reports each paid impression from the AppLovin MAX SDK
 * twice. It first sends placement, revenue and format to AdjustTracker, then sends a full Record
 * to AppLovinRevenueTracker. Both reports use placementId when it is set and fall back to the
 * constructor's placement otherwise. A null MaxAd still produces both reports, with zero revenue
 * and empty network and unit ids.
 */
package ad.applovin;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

import app.analytics.AdjustTracker;
import app.analytics.AppLovinRevenueTracker;
import app.model.Record;
import ad.session.BaseAd;
import app.core.TextDecoder;

import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppLovinInterstitialAd extends BaseAd implements Observer,MaxAdRevenueListener {
    @Nullable
    public MaxInterstitialAd interstitialAd;
    /**
     * Optional placement override; while it is null, revenue reports carry the constructor
     * placement.
     */
    @Nullable
    public String placementId;
    @Nullable
    public MaxAd lastAd;

    static {
        TextDecoder.decodeString("");
    }

    public AppLovinInterstitialAd(@NotNull String placecment, @NotNull String adUnitId) {
        super(placecment, adUnitId);
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
    }

    @NotNull
    public final String adFormat() {
        return TextDecoder.decodeString("");
    }

    @Override
    public void onAdRevenuePaid(@Nullable MaxAd adUnit) {
        AdjustTracker tracker = AdjustTracker.INSTANCE;
        String currentPlacementId = this.placementId;
        String trackedPlacement = currentPlacementId == null ? this.placement : currentPlacementId;
        double noRevenue = 0.0D;
        // When adUnit is null, the Adjust report carries 0.0 as revenue instead of failing.
        tracker.trackRevenue(trackedPlacement, adUnit == null ? 0.0D : adUnit.getRevenue(), this.adFormat());
        // A fresh Record only supplies the values this report does not set itself (size, host, end
        // time, update time and status), which are then passed to copy.
        Record template = new Record();
        TextDecoder.decodeString("");
        String adid = Adjust.getAdid();
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        String session = this.sessionId;
        TextDecoder.decodeString("");
        String adPlacement = this.placement;
        TextDecoder.decodeString("");
        String placementIdOrDefault = this.placementId;
        if(placementIdOrDefault == null) {
            placementIdOrDefault = this.placement;
        }

        TextDecoder.decodeString("");
        String unitId = this.adUnitId;
        TextDecoder.decodeString("");
        String typeLabel = TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        String eventLabel = TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        // Time since clickedAtMillis, clamped by BaseAd to 0 when it is an hour or more or not
        // positive.
        long clickAge = this.ageSinceClickMillis();
        String statusMessage = TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        String networkName;
        // MAX may leave the network name or ad unit id null, so empty strings go into the Record
        // instead and copy always receives non-null text for these two fields.
        if(adUnit == null || (networkName = adUnit.getNetworkName()) == null) {
            networkName = "";
        }

        TextDecoder.decodeString("");
        String maxAdUnitId;
        if(adUnit == null || (maxAdUnitId = adUnit.getAdUnitId()) == null) {
            maxAdUnitId = "";
        }

        TextDecoder.decodeString("");
        String format = this.adFormat();
        TextDecoder.decodeString("");
        // The null check on adUnit selects 0.0 revenue, but adUnit itself is still passed to the
        // tracker even when it is null.
        AppLovinRevenueTracker.trackMaxAdRevenue(adUnit, template.copy(adid, adPlacement, placementIdOrDefault, unitId, typeLabel, eventLabel, template.size, 200, statusMessage, 200, "", networkName, maxAdUnitId, template.host, session, clickAge, template.endTime, template.updatedAt, template.status, adUnit != null ? adUnit.getRevenue() : noRevenue, format, 0));
    }

    /**
     * Observer notifications have no effect on this ad.
     */
    @Override
    public void update(@Nullable Observable o, @Nullable Object arg) {
    }
}
