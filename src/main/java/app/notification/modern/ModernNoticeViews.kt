package app.notification.modern

import android.widget.RemoteViews
import app.notification.NotificationData
import app.notification.builder.NotificationHelper

/** The new-style notice views: the builder in app/notification/builder/NotificationHelper.java. */
object ModernNoticeViews {
    fun buildSmallView(data: NotificationData): RemoteViews = NotificationHelper.instance.createLayout(data)

    fun buildBigView(data: NotificationData): RemoteViews = NotificationHelper.instance.createCompactView(data)
}
