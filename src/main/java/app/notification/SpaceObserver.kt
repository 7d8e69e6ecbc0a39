/*
 * Turns a reported storage size in bytes into at most one notification decision and passes it to a
 * callback. The size is first compared with a remote-configured limit in megabytes. Only below
 * that limit are the battery check and then the disk check consulted, in that order. Each matching
 * branch logs a message and an analytics event whose bundle value depends on the SDK level. Every
 * path invokes the callback exactly once, with null when nothing applies.
 */
package app.notification

import android.os.Build
import android.os.Bundle
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.RemoteConfigHelper
import app.core.TextDecoder
import app.util.text.StringUtils

/**
 * Receives a size in bytes and passes the resulting [PendingRecord], or null, to [callback].
 */
internal class SpaceObserver(
    val callback: (PendingRecord?) -> Unit
) : (Long) -> Unit {

    override fun invoke(p1: Long) {
        // The megabyte value only feeds the log line; the decision below compares raw bytes.
        val otherSizeMB = p1 / 1024f / 1024f

        DiskUsageMonitor.logMessage(TextDecoder
            .decodeString("") + otherSizeMB.toDouble()
                + TextDecoder.decodeString(""))

        // limit is configured in megabytes
        val error: Int = RemoteConfigHelper.getInt(
            TextDecoder
                .decodeString("")
        )

        // The 1024L factors keep the product in Long so large limits cannot overflow Int. For
        // example, a limit of 500 gives 524,288,000 bytes, so a size of 600 MB (629,145,600 bytes)
        // reaches it; a limit of 0 matches any size.
        if (p1 >= error * 1024L * 1024L) {
            val upper: PendingRecord = PendingRecord(
                NotifyKind.LIMIT_REACHED,
                p1
            )

            // The callback receives the record before the analytics event is built and logged.
            callback(upper)

            val sound = TextDecoder
                .decodeString("")

            val sampleExt = Bundle()

            // The stored value is picked by SDK level: one string above API 28 (P), another at or
            // below it.
            sampleExt.putString(
                StringUtils
                    .putEncodedTriple(
                        "",
                        sampleExt, TextDecoder
                            .decodeString(""),
                        "", sound, ""
                    ),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) TextDecoder.decodeString("")
                else TextDecoder.decodeString("")
            )

            FirebaseAnalyticsHelper
                .logEvent(
                    TextDecoder.decodeString(""),
                    sampleExt
                )

            DiskUsageMonitor.logMessage(
                TextDecoder
                    .decodeString("")
            )
        } else {
            // Battery is consulted only when the size is under the limit, so LIMIT_REACHED takes
            // precedence over LOW_BATTERY and DISK_FULL.
            if (DiskUsageMonitor.isBatteryLow()) {
                DiskUsageMonitor.logMessage(TextDecoder
                    .decodeString(""))

                val sound = TextDecoder
                    .decodeString("")

                val sampleExt = Bundle()

                sampleExt.putString(
                    StringUtils.putEncodedTriple(
                        "",
                        sampleExt, TextDecoder
                            .decodeString(""),
                        "", sound, ""
                    ),
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) TextDecoder.decodeString("")
                    else TextDecoder.decodeString("")
                )

                FirebaseAnalyticsHelper
                    .logEvent(TextDecoder.decodeString(""),
                        sampleExt)

                // Returning here skips the disk check, so only one record is delivered per call.
                return callback(PendingRecord(NotifyKind.LOW_BATTERY))
            }

            if (DiskUsageMonitor.isDiskFull()) {
                DiskUsageMonitor.logMessage(
                    TextDecoder
                        .decodeString("")
                )

                val sound = TextDecoder
                    .decodeString("")

                val sampleExt = Bundle()

                sampleExt.putString(
                    StringUtils
                        .putEncodedTriple(
                            "",
                            sampleExt, TextDecoder
                                .decodeString(""),
                            "", sound, ""
                        ),
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) TextDecoder.decodeString("")
                    else TextDecoder.decodeString("")
                )

                FirebaseAnalyticsHelper
                    .logEvent(
                        TextDecoder
                            .decodeString(""),
                        sampleExt
                    )

                return callback(PendingRecord(NotifyKind.DISK_FULL))
            }

            // Null tells the callback that none of the three conditions applied.
            callback(null)
        }
    }

}
