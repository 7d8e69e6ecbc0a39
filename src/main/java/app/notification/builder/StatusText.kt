package app.notification.builder

import app.notification.NotificationData
import app.notification.buildSizeNotice

/** Gate of the status checks (one check at a time) and the status notice for a junk size. */
object StatusText {
    @JvmField
    @Volatile
    var ready = true

    @JvmStatic
    fun buildStatus(value: Long): NotificationData = buildSizeNotice(value)
}
