package app.notification.model

// type 1 is a group header, type 2 an app entry of that group
data class ListRow(
    val type: Int,
    val group: NotificationId?,
    var isExpanded: Boolean,
    val childCount: Int,
    val app: AppEntry?
)
