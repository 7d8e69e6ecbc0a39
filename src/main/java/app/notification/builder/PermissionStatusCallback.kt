package app.notification.builder

import app.notification.PendingTask
import app.notification.ServiceState

/** Result of SpaceChecker.checkEnoughSpace in the status check: on true the "running apps" alert (a) is raised. */
class PermissionStatusCallback(
    private val tag: String,
    private val state: ServiceState,
    private val onTaskDetected: (PendingTask) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(found: Boolean) {
        if (found) {
            state.current = PendingTask.a
            onTaskDetected(PendingTask.a)
        }
        StatusText.ready = true
    }
}
