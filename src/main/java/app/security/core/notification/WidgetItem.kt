package app.security.core.notification

import app.notification.PendingTask

/** A button of the status notification that the user tapped, with the alert ([PendingTask]) it answers. */
enum class WidgetItem(val task: PendingTask) {
    RUNNING_APPS(PendingTask.a), MEMORY(PendingTask.a), BATTERY(PendingTask.b)
}
