/*
 * Fades out the boost screen, then either routes through an ad scene or opens ResultActivity
 * directly. The suspend function animates the content to transparent over 200 ms, waits out that
 * fade, stops the activity's animations and finishes early if the activity is no longer alive.
 * With skipScanFlag set, the ad status of the chosen scene decides between the ad chain and
 * openNextScreen; otherwise the result screen starts with extras.
 */
package app.boost.flow

import android.content.Intent
import com.quaravik.android.boost.PhoneBoostActivity
import com.quaravik.android.result.ResultActivity

import app.ads.dialog.AdLoader2
import app.analytics.firebase.AppUtils
import app.analytics.firebase.RemoteConfigHelper
import app.core.TextDecoder
import app.report.AdSlot
import app.report.AdStatus
import app.ads.dialog.AdLoader2 as AdLoader
import app.util.text.StringUtils

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

internal suspend fun boostExit(activity: PhoneBoostActivity) {


    activity.binding.contentView.animate()
        ?.alpha(0f)
        ?.setDuration(200)
        ?.start()

    // Matches the 200 ms fade, so later steps run only once the content is invisible.
    delay(200)

    activity.onStopAnimationsRequested()

    // The activity may have died during the wait, so it only finishes and navigates nowhere.
    if (!AppUtils.isActivityAlive(activity)) {
        activity.finish()
        return
    }

    if (activity.skipScanFlag) {

        // Pick the ad scene from the guide entry and the remote config flag
        val cfgKey = TextDecoder.decode("")
        // The router scene needs both the guide entry and a matching remote config value.
        val useRouter = activity.isFromGuide.value &&
                RemoteConfigHelper.instance.getString(cfgKey) == TextDecoder.decode("")

        val sceneKey =
            if (useRouter) {
                TextDecoder.decode("")
                TextDecoder.decode("")
            } else {
                TextDecoder.decode("")
                TextDecoder.decode("")
            }

        val status = AdLoader2.instance.resolveStatus(sceneKey, null)

        when (status) {
            AdStatus.READY -> {
                // Directly show
                val chain = AdLoader.chainFor(
                    AdLoader2.instance,
                    activity,
                    sceneKey
                )

                // BoostStartCallback marks the ad start and shows the presenter, while
                // BoostResultCallback marks the end with the returned slot; both end in
                // finishOpening().
                chain.ifAbsent(BoostStartCallback(sceneKey, activity))
                chain.ifPresent(BoostResultCallback(sceneKey, activity))
            }

            // FAILED and every other status record different end slots but move on without an ad.
            AdStatus.FAILED -> {
                AdLoader.markEnd(sceneKey, AdSlot.FAILED)
                activity.openNextScreen()
            }

            else -> {
                // No status or any other status → continue without the ad
                AdLoader.markEnd(sceneKey, AdSlot.NOT_READY)
                activity.openNextScreen()
            }
        }

    } else {

        runBlocking(block =
            StringUtils.createSuspendedTimed(
                "",
                TextDecoder.decode(""),
                System.currentTimeMillis()
            )
        )

        val i = Intent(activity, ResultActivity::class.java).apply {
            putExtra(TextDecoder.decode(""), 50)
            putExtra(TextDecoder.decode(""), activity.autoStartFlag)
            putExtra(TextDecoder.decode(""), activity.appCount.toLong())
        }

        // If startActivity throws, the exception is swallowed and finish() is skipped.
        runCatching {
            activity.startActivity(i)
            activity.finish()
        }
    }
}
