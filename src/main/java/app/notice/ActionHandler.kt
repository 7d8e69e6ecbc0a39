/*
 * Handles a possibly null PendingRecord by choosing, from its kind, whether to show a
 * notification, report to DiskUsageMonitor or log an analytics event. It first marks ReminderGate
 * idle, then branches on DiskUsageMonitor.getLevel(). At level 2 it shows the notification
 * matching DELAY, MAIN, PROGRESS or STATUS and then reports. At any other level it only reports.
 * In both paths a null record or any other kind ends in the analytics branch.
 */
package app.notice

import android.os.Bundle
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder
import app.notification.DiskUsageMonitor
import app.notification.NotifyKind
import app.notification.PendingRecord
import app.util.text.StringUtils

object ActionHandler : Function1<PendingRecord?, Unit> {

    override fun invoke(w: PendingRecord?) {
        // This runs before any branch, so the gate is idle even when the record is null or its
        // kind is unmatched.
        ReminderGate.idle = true
        val level = DiskUsageMonitor.getLevel()
        // k stays null unless one of the four kinds matches, and that null check later decides
        // whether reporting happens.
        var k: NotifyKind? = null

        if (level == 2) {
            TextDecoder.decodeString("")
            when (w?.item) {
                NotifyKind.DELAY -> {
                    k = w?.item
                    val ts = w?.timestamp
                    // A DELAY record with no timestamp still sets k, so it is reported without a
                    // notification being shown.
                    if (ts != null) {
                        NotifyActions.showDelayNotify(ts.toLong())
                    }
                    TextDecoder.decodeString("")
                }
                NotifyKind.MAIN, NotifyKind.PROGRESS, NotifyKind.STATUS -> {
                    k = w?.item
                    when (w?.item) {
                        NotifyKind.PROGRESS -> {
                            NotifyActions.showProgressNotify()
                            TextDecoder.decodeString("")
                        }
                        NotifyKind.MAIN -> {
                            NotifyActions.showMainNotify()
                            TextDecoder.decodeString("")
                        }
                        else -> {
                            // The outer branch admits only MAIN, PROGRESS and STATUS, so only
                            // STATUS reaches this else.
                            NotifyActions.showStatusNotify()
                            TextDecoder.decodeString("")
                        }
                    }
                }
                else -> {
                    // This is reached for a null record or a kind outside the four, and it logs a
                    // bundle with a single string entry.
                    val pkg = StringUtils.decodeMiddle("", "", "")
                    val params = Bundle()
                    params.putString(TextDecoder.decodeString(""), pkg)
                    FirebaseAnalyticsHelper
                        .instance()
                        .logEvent(TextDecoder.decodeString(""), params)
                }
            }

            // The heartbeat, session record and status report run in this order, and only after a
            // kind matched.
            if (k != null) {
                DiskUsageMonitor.sendHeartbeat()
                DiskUsageMonitor.recordSession()
                DiskUsageMonitor.reportStatus(k)
            }

        } else {
            when (w?.item) {
                NotifyKind.DELAY, NotifyKind.PROGRESS, NotifyKind.MAIN, NotifyKind.STATUS -> {
                    DiskUsageMonitor.sendHeartbeat()
                    DiskUsageMonitor.recordSession()
                    // This branch is reached only for one of the four listed kinds, so the item is
                    // non-null at this point.
                    val kind = w?.item!!
                    DiskUsageMonitor.reportStatus(kind)
                }
                else -> {
                    val pkg = StringUtils.decodeMiddle("", "", "")
                    val params = Bundle()
                    params.putString(TextDecoder.decodeString(""), pkg)
                    FirebaseAnalyticsHelper
                        .instance()
                        .logEvent(TextDecoder.decodeString(""), params)
                }
            }
        }
    }
}
