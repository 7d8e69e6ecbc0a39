package app.notification.builder

import android.widget.RemoteViews
import app.notification.NotificationData

/** The new-style views NotifyActions posts: the card builder NotificationHelper.java. */
object NotificationViewBuilder {
    fun buildNotificationViews(data: NotificationData): RemoteViews = NotificationHelper.instance.createLayout(data)

    fun buildCompactViews(data: NotificationData): RemoteViews = NotificationHelper.instance.createCompactView(data)
}
