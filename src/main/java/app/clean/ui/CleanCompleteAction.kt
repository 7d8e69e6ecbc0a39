/*
 * Runs after a cache clear finishes. It works out the cleared amount, logs it, and logs a second
 * event only while the stored flag for the last-page key reads false. Then, if the activity is not
 * finishing, it asks the countdown panel for its remaining time, passing a DelayedPostCallback.
 */
package app.clean.ui

import app.base.BooleanPrefLoader
import app.base.EventLogger
import app.clean.constant.Constants
import app.core.TextDecoder as StringDecoder
import app.util.text.StringUtils
import com.quaravik.android.clean.MireRiaMainActivity
import kotlinx.coroutines.runBlocking

internal class CleanCompleteAction(
    private val activity: MireRiaMainActivity,
    private val showInterstitial: Boolean,
    private val startJunkSize: Long
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        // With both the cache option and the interstitial, the size captured at scan start is
        // subtracted. For example, a scanProgress of 500 MB with a start size of 120 MB logs 380
        // MB. In every other case the whole scanProgress is logged.
        val totalCleared = if (activity.showCacheOption && showInterstitial) {
            activity.scanProgress - startJunkSize
        } else {
            activity.scanProgress
        }
        EventLogger.logEventWithParams(StringDecoder.decodeString(""),
            StringDecoder.decodeString("") to EventLogger.formatFileSize(totalCleared))
        val PREF_JUNK_CLEAN_LAST_PAGE_ENTRY_COUNT_TODAY = Constants.PREF_JUNK_CLEAN_LAST_PAGE_ENTRY_COUNT_TODAY
        val loadedFlag = StringUtils.newBooleanRef("")
        runBlocking(block = BooleanPrefLoader(loadedFlag, PREF_JUNK_CLEAN_LAST_PAGE_ENTRY_COUNT_TODAY, false))
        // BooleanPrefLoader ran inside runBlocking, so loadedFlag already holds its result here.
        // The extra event and the second loader run (with true for the same key) happen only when
        // that result is false.
        if (!loadedFlag.element) {
            EventLogger.logEventWithParams(StringDecoder.decodeString(""),
                StringDecoder.decodeString("") to EventLogger.formatFileSize(totalCleared))
            val storedFlag = StringUtils.newBooleanRef("")
            runBlocking(block = BooleanPrefLoader(storedFlag, PREF_JUNK_CLEAN_LAST_PAGE_ENTRY_COUNT_TODAY, true))
        }
        // Nothing is requested from a finishing activity. If errorPanel is null, the safe call
        // also skips the request.
        if (!activity.isFinishing()) {
            val activity = activity
            activity.errorPanel?.requestRemainingTime(DelayedPostCallback(activity))
        }
    }
}
