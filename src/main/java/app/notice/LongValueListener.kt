/*
 * Shows the delay notification for the value after subtractCacheSize adjusts it, then sets
 * ReminderManager.canCheck to true.
 */
package app.notice

import app.core.TextDecoder
import app.notification.subtractCacheSize

object LongValueListener : Function1<Long, Unit> {
    override fun invoke(l: Long) {
        TextDecoder.decodeString("")
        NotifyActions.showDelayNotify(subtractCacheSize(l))
        TextDecoder.decodeString("")
        ReminderManager.instance()
        ReminderManager.canCheck = true
    }
}
