package app.notification.builder

import app.notification.PendingTask
import app.notification.ServiceState

/** Result of SpaceChecker.checkEnoughSpace in the status check: on true the "notify" alert (c) is raised. */
class StatusCallback(
    private val tag: String,
    private val state: ServiceState,
    private val onTaskDetected: (PendingTask) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(found: Boolean) {
        if (found) {
            state.current = PendingTask.c
            onTaskDetected(PendingTask.c)
        }
        StatusText.ready = true
    }
}
