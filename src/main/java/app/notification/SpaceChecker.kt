package app.notification

import app.analytics.firebase.AppUtils
import app.analytics.firebase.RemoteConfigHelper
import app.analytics.firebase.AppUtils as AutoAppUtils
import app.base.LongPrefLoader
import app.core.TextDecoder
import app.playback.PlaybackController
import app.receiver2.AppInfo
import app.receiver2.BatteryMonitor
import app.util.text.StringUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 *
 * Evaluates device state against remote configuration thresholds.
 *
 * The checks first load a stored timestamp and only go on when that timestamp has expired
 * according to the timeout from [AutoAppUtils.getTimeoutMillis].
 *
 */
internal object SpaceChecker {

    val logTag: String = TextDecoder
        .decodeString("")

    /**
     *
     * Evaluates if the device has sufficient space based on remote configuration thresholds.
     *
     * Requires the storage permission and an expired stored timestamp. Then the size reported
     * by the analytics tracker is compared against the remote-configured limit in megabytes.
     *
     * @param callback Function invoked with a boolean indicating if sufficient space is available
     */
    fun checkEnoughSpace(
        callback: (Boolean) -> Unit
    ) {
        if (AppUtils.hasStoragePermission()) {
            val product: String = TextDecoder
                .decodeString("")

            val changed: Ref.LongRef = StringUtils
                .cachedLongRef("")

            runBlocking {
                LongPrefLoader(
                    changed,
                    product, 0
                ).load()
            }

            if (changed.element.run {
                    AppUtils.isExpired(
                        this,
                        AutoAppUtils.getTimeoutMillis()
                    )
                }) {

                PlaybackController.AnalyticsTracker.instance()
                    .onSpaceChecked {

                        // limit is configured in megabytes
                        val limit: Int = RemoteConfigHelper.getInt(
                            TextDecoder.decodeString("")
                        )
                        callback(it >= limit * 1024L * 1024L)
                    }

                return
            }
        }

        callback(false)
    }

    /**
     *
     * Checks the battery level against the remote-configured threshold.
     *
     * @return True if the stored timestamp has expired and the battery level is at or below
     * the threshold, false otherwise
     */
    fun isBatteryLow(): Boolean {
        val branch: String = TextDecoder
            .decodeString("")

        val changed: Ref.LongRef = StringUtils
            .cachedLongRef("")

        runBlocking {
            LongPrefLoader(
                changed,
                branch, 0
            ).load()
        }

        if (changed.element.run {
                AppUtils.isExpired(
                    this,
                    AutoAppUtils.getTimeoutMillis()
                )
            }) {
            val device: String = TextDecoder
                .decodeString("")

            val count: Int = RemoteConfigHelper
                .getInt(device)

            val needsRec: Int = BatteryMonitor
                .instance.readBatteryLevel()

            return needsRec <= count
        }

        return false
    }

    /**
     *
     * Compares [AppInfo.level] with the remote-configured threshold.
     *
     * @return True if the stored timestamp has expired and the level is at or above
     * the threshold, false otherwise
     */
    fun isMemoryLow(): Boolean {
        val branch: String = TextDecoder
            .decodeString("")

        val changed: Ref.LongRef = StringUtils
            .cachedLongRef("")

        runBlocking {
            LongPrefLoader(
                changed,
                branch, 0
            ).load()
        }

        if (changed.element.run {
                AppUtils.isExpired(
                    this,
                    AutoAppUtils.getTimeoutMillis()
                )
            }) {
            val device: String = TextDecoder
                .decodeString("")

            val count: Int = RemoteConfigHelper
                .getInt(device)

            val current: Int = AppInfo.level

            StringUtils
                .decodeThreeDiscard("", "", "")

            return current >= count
        }

        return false
    }

    /**
     *
     * Determines if a time-sensitive operation is stale based on the elapsed time since execution.
     *
     * Compares the current timestamp with the stored one, which defaults to the current time.
     * Operations are considered stale after 30 minutes (1,800,000ms)
     * or if no previous timestamp exists.
     *
     * @return True if the operation has not been executed recently, false otherwise
     */
    fun isStale(): Boolean {
        val device: Long = System.currentTimeMillis()

        val firstY: String = TextDecoder
            .decodeString("")

        val atL: Ref.LongRef = StringUtils
            .cachedLongRef("")

        runBlocking {
            LongPrefLoader(
                atL,
                firstY, device
            ).load()
        }

        val input: Long = atL.element

        val count: Long = device - input

        AppUtils.formatTimestamp(device)
        AppUtils.formatTimestamp(input)

        return count == 0L || count >= 30 * 60 * 1000
    }

}
