/*
 * Reports the lifecycle of one AdMob full-screen ad, shown through an AdMobInterstitialAd holder,
 * to EventLogger and forwards display and close to the holder's adWrapper. Each callback reads
 * request, placement, ad unit, session and mediation adapter data from the holder, plus the
 * current tag from tagRef. It copies them into a fresh Record and passes that to a different
 * logger method per event. An impression signals onAdDisplayed at once but logs 300 ms later,
 * while dismissal and show failure both end with onAdClosed. Success paths log status 200; failure
 * logs 500 with the AdError code.
 */
package ad.google

import android.os.SystemClock

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import app.analytics.EventLogger
import app.core.TextDecoder
import app.model.Record
import ad.session.*

import kotlin.jvm.internal.Ref

/**
 * The holder's mutable state is read when each callback fires, and tagRef is a shared reference
 * whose element is read at that moment, so a tag set after construction still reaches the records.
 */
public class AdMobFullScreenCallback(
    @JvmField val holder: AdMobInterstitialAd,
    @JvmField val tagRef: Ref.ObjectRef<String>,
) : FullScreenContentCallback() {
    public override fun onAdClicked() {
        super.onAdClicked()
        val wrapper = holder
        val valueMicros = wrapper.adValue
        // With no adValue on the holder, revenue is 0.0 and precision type 0; otherwise both are
        // derived from the same value through the holder's converters.
        val usd = if (valueMicros == null) {
            0.0
        } else {
            wrapper.getValueInUnits(valueMicros)
        }
        val precisionType = valueMicros?.let { wrapper.getPrecisionType(it) } ?: 0
        val logger = EventLogger.instance
        val event = Record()
        val requestId = holder.requestId
        val placementName = holder.placement
        // The resolved placement prefers adUnitOverride; if it is null and placement is "home",
        // both placement fields carry "home".
        val placementLabel = holder.adUnitOverride ?: holder.placement
        val adUnitIdValue = holder.adUnitId
        val networkKey = TextDecoder.decode("")
        val adFormatLabel = TextDecoder.decode("")
        // clickedAt holds the holder's request age at click time, not a wall-clock timestamp.
        val clickAgeMs = holder.requestAgeMillis()
        val messageText = TextDecoder.decode("")
        val sessionIdValue = holder.sessionId
        val adapterClassName = holder.interstitialAd?.responseInfo?.mediationAdapterClassName ?: ""
        val mediatorTag = tagRef.element
        val fitTag = holder.getFormat()
        // Fields not named in copy keep the defaults of the fresh Record.
        logger.logScreen(
            event.copy(
                requestId = requestId,
                placement = placementName,
                resolvedPlacement = placementLabel,
                adUnitId = adUnitIdValue,
                networkName = networkKey,
                adType = adFormatLabel,
                statusCode = 200,
                message = messageText,
                mediationAdapter = adapterClassName,
                tag = mediatorTag,
                sessionId = sessionIdValue,
                clickedAt = clickAgeMs,
                revenue = usd,
                format = fitTag,
                precisionType = precisionType,
            ),
        )
    }

    override fun onAdDismissedFullScreenContent() {
        val wrapper = holder
        val valueMicros = wrapper.adValue
        val usd = if (valueMicros == null) {
            0.0
        } else {
            wrapper.getValueInUnits(valueMicros)
        }
        val precisionType = valueMicros?.let { wrapper.getPrecisionType(it) } ?: 0
        // The close is forwarded before the record is built; with no adWrapper set nothing is
        // notified, but the event is still logged.
        wrapper.adWrapper?.onAdClosed(wrapper.adUnitId)
        val logger = EventLogger.instance
        val event = Record()
        // closedAt takes elapsedMillis from a newly created Record, that is, its default value.
        val nowMs = event.elapsedMillis
        val requestId = holder.requestId
        val placementName = holder.placement
        val placementLabel = holder.adUnitOverride ?: holder.placement
        val adUnitIdValue = holder.adUnitId
        val networkKey = TextDecoder.decode("")
        val adFormatLabel = TextDecoder.decode("")
        val sessionIdValue = holder.sessionId
        holder.resetAndGetAge()
        val messageText = TextDecoder.decode("")
        val adapterClassName = holder.interstitialAd?.responseInfo?.mediationAdapterClassName ?: ""
        val mediatorTag = tagRef.element
        val fitTag = holder.getFormat()
        logger.logSelect(
            event.copy(
                requestId = requestId,
                placement = placementName,
                resolvedPlacement = placementLabel,
                adUnitId = adUnitIdValue,
                networkName = networkKey,
                adType = adFormatLabel,
                statusCode = 200,
                message = messageText,
                mediationAdapter = adapterClassName,
                tag = mediatorTag,
                sessionId = sessionIdValue,
                closedAt = nowMs,
                revenue = usd,
                format = fitTag,
                precisionType = precisionType,
            ),
        )
    }

    /**
     * Logs the failure with status 500 and then closes, so a caller waiting on the close is
     * released even though no ad was shown.
     */
    public override fun onAdFailedToShowFullScreenContent(
        e: AdError,
    ) {
        val event = EventLogger.instance
        val record = Record()
        // The failure report keeps the record's own revenue values
        val usd = record.revenue
        val format = record.format
        val precisionType = record.precisionType
        val priceId = holder.requestId
        val placementName = holder.placement
        val placementLabel = holder.adUnitOverride ?: holder.placement
        val priceAmount = holder.adUnitId
        val networkKey = TextDecoder.decode("")
        val adFormatLabel = TextDecoder.decode("")
        val changeEventId = holder.sessionId
        // On failure, elapsedMillis is the holder's age since click rather than the request age
        // used on click.
        val ageSinceSale = holder.ageSinceClickMillis()
        // message joins the decoded prefix with the AdError message, while errorMessage carries
        // the AdError message alone, falling back to empty when it is null.
        val changeId = TextDecoder.decode("") + e.message
        val errorCode = e.code
        val errorMessage = e.message ?: ""
        val mediationNetwork = holder.interstitialAd?.responseInfo?.mediationAdapterClassName ?: ""
        val mediationMessage = tagRef.element
        event.logCheckout(
            record.copy(
                requestId = priceId,
                placement = placementName,
                resolvedPlacement = placementLabel,
                adUnitId = priceAmount,
                networkName = networkKey,
                adType = adFormatLabel,
                statusCode = 500,
                message = changeId,
                resultCode = errorCode,
                errorMessage = errorMessage,
                mediationAdapter = mediationNetwork,
                tag = mediationMessage,
                sessionId = changeEventId,
                elapsedMillis = ageSinceSale,
                revenue = usd,
                format = format,
                precisionType = precisionType,
            ),
        )
        // the ad will not show: close it for the caller, whose continuation waits on the close
        holder.adWrapper?.onAdClosed(holder.adUnitId)
    }

    public override fun onAdImpression() {
        val wrapper = holder
        wrapper.adWrapper?.onAdDisplayed(wrapper.adUnitId)
        // Each impression replaces the holder's handler, so the holder keeps a reference only to
        // the latest one.
        holder.handler = AdMobInterstitialAd.MainThreadHandler()
        // The impression is reported a little after the ad is shown
        holder.handler?.postDelayed({
            reportImpressionDelayed(wrapper, tagRef)
        }, 300L)
    }

    /**
     * Left empty; display is signalled to adWrapper from onAdImpression instead.
     */
    public override fun onAdShowedFullScreenContent() {}

    companion object {
        /**
         * Runs on the main-thread handler 300 ms after an impression, reading adValue at that
         * moment, so a value set on the holder during the delay is included in the report.
         */
        @JvmStatic
        fun reportImpressionDelayed(
            holder: AdMobInterstitialAd,
            tagRef: Ref.ObjectRef<String>,
        ) {
            val value = holder.adValue
            val usd = if (value == null) {
                0.0
            } else {
                holder.getValueInUnits(value)
            }
            val precisionType = value?.let { holder.getPrecisionType(it) } ?: 0
            // Both timestamps take the same uptime-clock reading, which excludes deep sleep, and
            // are reset before the record is built.
            holder.resetAtMillis = SystemClock.uptimeMillis()
            holder.requestedAtMillis = SystemClock.uptimeMillis()
            val logger = EventLogger.instance
            val event = Record()
            val requestId = holder.requestId
            val placementName = holder.placement
            val placementLabel = holder.adUnitOverride ?: holder.placement
            val adUnitIdValue = holder.adUnitId
            val networkKey = TextDecoder.decode("")
            val adFormatLabel = TextDecoder.decode("")
            val sessionIdValue = holder.sessionId
            val requestAgeMsValue = holder.ageSinceClickMillis()
            val messageText = TextDecoder.decode("")
            val adapterClassName =
                holder.interstitialAd?.responseInfo?.mediationAdapterClassName ?: ""
            val mediatorTag = tagRef.element
            val fitTag = holder.getFormat()
            // Unlike the failure report, resultCode is fixed at 200 and errorMessage is empty, so
            // the two can be told apart by these fields as well as by statusCode.
            logger.logPurchaseEvent(
                event.copy(
                    requestId = requestId,
                    placement = placementName,
                    resolvedPlacement = placementLabel,
                    adUnitId = adUnitIdValue,
                    networkName = networkKey,
                    adType = adFormatLabel,
                    statusCode = 200,
                    message = messageText,
                    resultCode = 200,
                    errorMessage = "",
                    mediationAdapter = adapterClassName,
                    tag = mediatorTag,
                    sessionId = sessionIdValue,
                    elapsedMillis = requestAgeMsValue,
                    revenue = usd,
                    format = fitTag,
                    precisionType = precisionType,
                ),
            )
        }
    }
}
