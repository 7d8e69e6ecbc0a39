/*
 * Bridges AppLovin MAX interstitial callbacks to the app. Each callback first notifies the
 * session's adWrapper or loadCallback, when one is set, and then logs one Record through
 * EventLogger.instance. Each record starts as a copy of a default Record filled with the session's
 * requestId, placement and adUnitId. Most records also take the ad's networkName, adUnitId and
 * revenue, so a null ad or error becomes an empty string, 0.0 or a fixed code. The session holds
 * the shared timing state: onAdLoaded sets lastAd and loadedAtMillis, onAdDisplayed sets
 * shownAtMillis and displayedAtMillis, and onAdHidden calls resetAndGetAge, so the session's age
 * readings depend on which callbacks have already run.
 */
package ad.applovin

import android.os.SystemClock
import app.analytics.EventLogger
import app.model.Record
import ad.session.*
import app.core.TextDecoder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/**
 * Keeps no state of its own; every timestamp, the wrapper and the load callback live in adSession,
 * so whatever else holds that session sees the changes these callbacks make.
 */
class MaxAdEventListener(
    val adSession: AppLovinInterstitialAd
) : MaxAdListener {

    /**
     * Tells the wrapper about the click before building the log record; with no wrapper set, only
     * the log entry is written.
     */
    override fun onAdClicked(ad: MaxAd?) {
        val adWrapper = adSession.adWrapper
        if (adWrapper != null) {
            adWrapper.reportClick(adSession.adUnitId)
        }
        val logger = EventLogger.instance
        val record = Record()
        TextDecoder.decodeString("")
        val requestId = adSession.requestId
        TextDecoder.decodeString("")
        val placement = adSession.placement
        TextDecoder.decodeString("")
        // Falls back to the session's placement when placementId is null, so a session with
        // placementId null and placement "home" logs "home" in both fields.
        val placementId = adSession.placementId ?: adSession.placement
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val adUnitId = adSession.adUnitId
        TextDecoder.decodeString("")
        val label = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val description = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        // The click record measures with requestAgeMillis, while the display and display-failure
        // records use ageSinceClickMillis instead.
        val clickElapsedMs = adSession.requestAgeMillis()
        val details = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val tag = adSession.tag
        TextDecoder.decodeString("")
        // A null ad gives empty strings here rather than failing, and revenue below falls back to
        // 0.0.
        val networkName = ad?.networkName.orEmpty()
        TextDecoder.decodeString("")
        val reportedAdUnitId = ad?.adUnitId.orEmpty()
        TextDecoder.decodeString("")
        val adFormat = adSession.adFormat()
        TextDecoder.decodeString("")
        // Fields not named in copy, such as code and message, keep the values of the fresh Record.
        logger.logScreen(
            record.copy(
                id = requestId,
                placement = placement,
                placementId = placementId,
                adUnitId = adUnitId,
                label = label,
                description = description,
                status = 200,
                details = details,
                networkName = networkName,
                reportedAdUnitId = reportedAdUnitId,
                tag = tag,
                clickElapsedMs = clickElapsedMs,
                revenue = ad?.revenue ?: 0.0,
                adFormat = adFormat,
                count = 0
            )
        )
    }

    /**
     * Logs the failed display through logCheckout first and only then reports the hide to the
     * wrapper, so the record is sent before the caller is released.
     */
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        val logger = EventLogger.instance
        val record = Record()
        TextDecoder.decodeString("")
        val requestId = adSession.requestId
        TextDecoder.decodeString("")
        val placement = adSession.placement
        TextDecoder.decodeString("")
        val placementId = adSession.placementId ?: adSession.placement
        TextDecoder.decodeString("")
        val tag = adSession.tag
        TextDecoder.decodeString("")
        val adUnitId = adSession.adUnitId
        TextDecoder.decodeString("")
        val label = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val description = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val elapsedMs = adSession.ageSinceClickMillis()
        // The string template inserts a null error's message as the text "null" in details, while
        // message below falls back to an empty string.
        val details = "${TextDecoder.decodeString("")}${error?.message}"
        TextDecoder.decodeString("")
        // A null error gives code 500, matching the status field; a non-null error keeps its own
        // MAX code.
        val code = error?.code ?: 500
        val message = error?.message.orEmpty()
        TextDecoder.decodeString("")
        val networkName = ad?.networkName.orEmpty()
        TextDecoder.decodeString("")
        val reportedAdUnitId = ad?.adUnitId.orEmpty()
        TextDecoder.decodeString("")
        val adFormat = adSession.adFormat()
        TextDecoder.decodeString("")
        logger.logCheckout(
            record.copy(
                id = requestId,
                placement = placement,
                placementId = placementId,
                adUnitId = adUnitId,
                label = label,
                description = description,
                status = 500,
                details = details,
                code = code,
                message = message,
                networkName = networkName,
                reportedAdUnitId = reportedAdUnitId,
                tag = tag,
                elapsedMs = elapsedMs,
                revenue = ad?.revenue ?: 0.0,
                adFormat = adFormat,
                count = 0
            )
        )
        // the ad will not show: close it for the caller, whose continuation waits on the close
        adSession.adWrapper?.reportHide(adSession.adUnitId)
    }

    /**
     * The wrapper hears of the show before the session timestamps are taken.
     */
    override fun onAdDisplayed(ad: MaxAd?) {
        val adWrapper = adSession.adWrapper
        if (adWrapper != null) {
            adWrapper.reportShow(adSession.adUnitId)
        }
        // The two fields come from separate uptimeMillis calls, so they can differ by a tick.
        // uptimeMillis also stops while the device is in deep sleep, so ages measured from them
        // leave that time out.
        adSession.shownAtMillis = SystemClock.uptimeMillis()
        adSession.displayedAtMillis = SystemClock.uptimeMillis()
        val logger = EventLogger.instance
        val record = Record()
        TextDecoder.decodeString("")
        val requestId = adSession.requestId
        TextDecoder.decodeString("")
        val placement = adSession.placement
        TextDecoder.decodeString("")
        val placementId = adSession.placementId ?: adSession.placement
        TextDecoder.decodeString("")
        val adUnitId = adSession.adUnitId
        TextDecoder.decodeString("")
        val tag = adSession.tag
        TextDecoder.decodeString("")
        val label = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val description = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val elapsedMs = adSession.ageSinceClickMillis()
        val details = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val networkName = ad?.networkName.orEmpty()
        TextDecoder.decodeString("")
        val reportedAdUnitId = ad?.adUnitId.orEmpty()
        TextDecoder.decodeString("")
        val adFormat = adSession.adFormat()
        TextDecoder.decodeString("")
        // Display is logged with both status and code 200 and an empty message.
        logger.logPurchaseEvent(
            record.copy(
                id = requestId,
                placement = placement,
                placementId = placementId,
                adUnitId = adUnitId,
                label = label,
                description = description,
                status = 200,
                details = details,
                code = 200,
                message = "",
                networkName = networkName,
                reportedAdUnitId = reportedAdUnitId,
                tag = tag,
                elapsedMs = elapsedMs,
                revenue = ad?.revenue ?: 0.0,
                adFormat = adFormat,
                count = 0
            )
        )
    }

    /**
     * Reports the hide to the wrapper first, then reads the session fields, resets the session
     * through resetAndGetAge and logs through logSelect.
     */
    override fun onAdHidden(ad: MaxAd?) {
        val adWrapper = adSession.adWrapper
        if (adWrapper != null) {
            adWrapper.reportHide(adSession.adUnitId)
        }
        val logger = EventLogger.instance
        val record = Record()
        TextDecoder.decodeString("")
        val elapsedMs = record.elapsedMs
        val requestId = adSession.requestId
        TextDecoder.decodeString("")
        val placement = adSession.placement
        TextDecoder.decodeString("")
        val placementId = adSession.placementId ?: adSession.placement
        TextDecoder.decodeString("")
        val tag = adSession.tag
        TextDecoder.decodeString("")
        val adUnitId = adSession.adUnitId
        TextDecoder.decodeString("")
        val label = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val description = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        // Runs after requestId, placement, tag and adUnitId have been read, so whatever this call
        // changes in the session cannot alter those values for this record.
        adSession.resetAndGetAge()
        val details = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val networkName = ad?.networkName.orEmpty()
        TextDecoder.decodeString("")
        val reportedAdUnitId = ad?.adUnitId.orEmpty()
        TextDecoder.decodeString("")
        val adFormat = adSession.adFormat()
        TextDecoder.decodeString("")
        logger.logSelect(
            record.copy(
                id = requestId,
                placement = placement,
                placementId = placementId,
                adUnitId = adUnitId,
                label = label,
                description = description,
                status = 200,
                details = details,
                networkName = networkName,
                reportedAdUnitId = reportedAdUnitId,
                tag = tag,
                // The hide slot carries the empty record's elapsed value.
                hideElapsedMs = elapsedMs,
                revenue = ad?.revenue ?: 0.0,
                adFormat = adFormat,
                count = 0
            )
        )
    }

    /**
     * Notifies loadCallback before logging. It passes the session's adUnitId, the age reading and
     * a text built from the error code and message; a null error shows as "null" in that text.
     */
    override fun onAdLoadFailed(failedAdUnitId: String?, error: MaxError?) {
        val failedAfterMs = adSession.ageSinceShownMillis()
        val loadCallback = adSession.loadCallback
        if (loadCallback != null) {
            loadCallback.onLoadFailed(adSession.adUnitId, failedAfterMs,
                "${TextDecoder.decodeString("")}${error?.code}${TextDecoder.decodeString("")}${error?.message}")
        }
        val logger = EventLogger.instance
        val record = Record()
        TextDecoder.decodeString("")
        // placementId, revenue, adFormat and count are read from a fresh Record, not from the
        // session or an ad, so this failure record carries Record's defaults for them.
        val placementId = record.placementId
        val revenue = record.revenue
        val adFormat = record.adFormat
        val count = record.count
        val requestId = adSession.requestId
        TextDecoder.decodeString("")
        val placement = adSession.placement
        TextDecoder.decodeString("")
        val adUnitId = adSession.adUnitId
        TextDecoder.decodeString("")
        val label = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val description = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        // A second reading of the same age that was given to loadCallback, taken a moment later,
        // so durationMs can be slightly larger than failedAfterMs.
        val durationMs = adSession.ageSinceShownMillis()
        val details = "${TextDecoder.decodeString("")}${error?.message}"
        TextDecoder.decodeString("")
        // A null error gives code 400, matching the status field; a non-null error keeps its own
        // code.
        val code = error?.code ?: 400
        val message = error?.message.orEmpty()
        TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        // No MaxAd exists on a load failure, so the reported unit comes from the callback
        // argument, with null becoming empty; networkName below is fixed to an empty string for
        // the same reason.
        val reportedAdUnitId = failedAdUnitId.orEmpty()
        TextDecoder.decodeString("")
        // Only the two load callbacks pass the extra true argument to the logger; the show, click
        // and hide records call their logger methods without it.
        logger.logLogin(
            record.copy(
                id = requestId,
                placement = placement,
                placementId = placementId,
                adUnitId = adUnitId,
                label = label,
                description = description,
                durationMs = durationMs,
                status = 400,
                details = details,
                code = code,
                message = message,
                networkName = "",
                reportedAdUnitId = reportedAdUnitId,
                revenue = revenue,
                adFormat = adFormat,
                count = count
            ),
            true
        )
    }

    /**
     * Keeps the loaded ad on the session, then tells loadCallback the elapsed time, and only after
     * that callback returns stamps loadedAtMillis.
     */
    override fun onAdLoaded(ad: MaxAd?) {
        // Keep the loaded ad.
        adSession.lastAd = ad
        val readyAfterMs = adSession.ageSinceShownMillis()
        val loadCallback = adSession.loadCallback
        if (loadCallback != null) {
            loadCallback.onLoaded(adSession.adUnitId, readyAfterMs)
        }
        adSession.loadedAtMillis = SystemClock.uptimeMillis()
        val logger = EventLogger.instance
        val record = Record()
        TextDecoder.decodeString("")
        // placementId and message come from a fresh Record, so unlike the click and display
        // records, the load record does not fall back to the session's placement.
        val placementId = record.placementId
        val message = record.message
        val requestId = adSession.requestId
        TextDecoder.decodeString("")
        val placement = adSession.placement
        TextDecoder.decodeString("")
        val adUnitId = adSession.adUnitId
        TextDecoder.decodeString("")
        val label = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val description = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        // Read again after loadCallback ran, so durationMs can be a little later than
        // readyAfterMs.
        val durationMs = adSession.ageSinceShownMillis()
        val details = TextDecoder.decodeString("")
        TextDecoder.decodeString("")
        val networkName = ad?.networkName.orEmpty()
        TextDecoder.decodeString("")
        val reportedAdUnitId = ad?.adUnitId.orEmpty()
        TextDecoder.decodeString("")
        val adFormat = adSession.adFormat()
        TextDecoder.decodeString("")
        // A successful load is logged with status and code 200 and the ad's revenue, or 0.0 when
        // the ad is null.
        logger.logSignUp(
            record.copy(
                id = requestId,
                placement = placement,
                placementId = placementId,
                adUnitId = adUnitId,
                label = label,
                description = description,
                durationMs = durationMs,
                status = 200,
                details = details,
                code = 200,
                message = message,
                networkName = networkName,
                reportedAdUnitId = reportedAdUnitId,
                revenue = ad?.revenue ?: 0.0,
                adFormat = adFormat,
                count = 0
            ),
            true
        )
    }
}
