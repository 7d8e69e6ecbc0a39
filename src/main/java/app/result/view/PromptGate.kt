/*
 * Decides whether a prompt may be shown through a chain of checks, each of which can return false
 * early. The checks are a stored flag and an installed package, then, when dialogConfiguration is
 * true, two stored timestamps measured against today and a remote-config day gap. Stored values
 * are read through runBlocking on the calling thread.
 */
package app.result.view

import android.text.TextUtils
import android.text.format.DateUtils
import app.analytics.firebase.AppUtils as AppContextProvider
import app.analytics.firebase.RemoteConfigHelper
import app.base.BooleanPrefLoader
import app.base.LongPrefLoader
import app.core.TextDecoder as StringDecoder
import app.util.text.StringUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

class PromptGate {

    companion object Checker {

        @JvmStatic
        fun shouldShow(dialogConfiguration: Boolean): Boolean {
            AppContextProvider.getTagName(this)
            val s = StringDecoder.decodeString("")
            StringDecoder.decodeString("")
            val ref = Ref.BooleanRef()
            runBlocking<Unit> {
                BooleanPrefLoader(
                    ref,
                    s,
                    false
                ).load()
            }
            // A set flag blocks the prompt for good; an unset flag loads as false.
            if (ref.element) {
                AppContextProvider.getTagName(this)
                return false
            }

            val s2 = StringDecoder.decodeString("")
            StringDecoder.decodeString("")
            // getPackageInfo throws when the package is absent, and the catch turns that case, an
            // empty name or any other failure into false.
            val aBoolean = try {
                if (!TextUtils.isEmpty(s2)) {
                    val pi = AppContextProvider.getApplication().getPackageManager()
                        .getPackageInfo(s2, 0)
                    pi != null
                } else {
                    Result.success<Unit>(Unit)
                    false
                }

            } catch (th: Throwable) {
                Result.failure<Unit>(th)
                false
            }
            if (!aBoolean) {
                AppContextProvider.getTagName(this)
                return false
            }
            // Without dialogConfiguration the timestamp checks are skipped.
            if (!dialogConfiguration) {
                return true
            }
            val s3 = StringDecoder.decodeString("")
            val ref3 = StringUtils.newLongRef("")
            runBlocking<Unit> {
                LongPrefLoader(
                    ref3,
                    s3,
                    0L
                ).load()
            }
            // A stored time that falls on today blocks the prompt.
            if (DateUtils.isToday(ref3.element)) {
                AppContextProvider.getTagName(this)
                return false
            }
            val s4 = StringDecoder.decodeString("")
            val ref4 = StringUtils.newLongRef("")
            runBlocking<Unit> {
                LongPrefLoader(
                    ref4,
                    s4,
                    0L
                ).load()
            }
            val value = ref4.element
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(value)
            // Negative config values are clamped to 0, so the gap is at least one day.
            var intLabel = RemoteConfigHelper.instance
                .getInt(StringDecoder.decodeString(""))
            if (intLabel < 0) {
                intLabel = 0
            }
            AppContextProvider.getTagName(this)
            // Calendar fields 5, 11, 12, 13 and 14 are DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND
            // and MILLISECOND, so this moves to midnight intLabel + 1 days after the stored time;
            // for example, Monday 15:00 with intLabel 2 gives Thursday 00:00:00.000.
            calendar.add(5, intLabel + 1)
            calendar.set(11, 0)
            calendar.set(12, 0)
            calendar.set(13, 0)
            calendar.set(14, 0)
            val calendar2 = Calendar.getInstance()
            calendar2.set(14, 1)
            AppContextProvider.getTagName(this)
            // True once now, with its millisecond field set to 1, is past that midnight; an
            // unstored time of 0 gives a date in 1970, so it passes.
            return calendar2.after(calendar)
        }
    }
}
