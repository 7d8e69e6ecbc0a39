/*
 * Adds an amount to a Long preference whose key includes the current week of the year. It then
 * passes the new total and a freshly built key to a suspended block that runs under runBlocking.
 */
package app.clean.constant

import app.core.TextDecoder
import app.base.LongPrefLoader
import app.util.text.StringUtils
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.Date

object TimeSync {

    @JvmStatic
    fun adjustOffset(extra: Long) {
        // The stored key is prefixed with the current week of the year
        var weekKey = TextDecoder.decode("")
        // If building the week-prefixed key throws, the decoded value alone is used as the key.
        val currentKey = runCatching {
            val cal = Calendar.getInstance()
            cal.time = Date(System.currentTimeMillis())
            "${cal.get(Calendar.WEEK_OF_YEAR)}.$weekKey"
        }.getOrDefault(weekKey)

        val saved = StringUtils.newLongRef("")
        // A key not yet stored reads as 0; stored 120 with extra 30 gives 150.
        runBlocking { LongPrefLoader(saved, currentKey, 0L).load() }

        val updated = saved.element + extra

        // The key is rebuilt rather than reused, so a week change between the read and the write
        // sends the total to the new week's key.
        var nextWeekKey = TextDecoder.decode("")
        val nextKey = runCatching {
            val cal = Calendar.getInstance()
            cal.time = Date(System.currentTimeMillis())
            "${cal.get(Calendar.WEEK_OF_YEAR)}.$nextWeekKey"
        }.getOrDefault(nextWeekKey)

        runBlocking(block = StringUtils.createSuspendedTimed("", nextKey, updated, null))
    }
}
