package app.notification.builder

import app.notification.PendingTask
import app.notification.ServiceState

/** Result of SpaceChecker.checkEnoughSpace in the status check: on true the [task] alert is raised ("notify", c, unless named). */
class StatusCallback(
    private val tag: String,
    private val state: ServiceState,
    private val onTaskDetected: (PendingTask) -> Unit,
    private val task: PendingTask = PendingTask.c,
) : (Boolean) -> Unit {
    override fun invoke(found: Boolean) {
        if (found) {
            state.current = task
            onTaskDetected(task)
        }
        StatusText.ready = true
    }
}

/** The status check's "safety" alert (b). */
fun FallbackStatusCallback(tag: String, state: ServiceState, onTaskDetected: (PendingTask) -> Unit) =
    StatusCallback(tag, state, onTaskDetected, PendingTask.b)

/** The status check's "running apps" alert (a). */
fun PermissionStatusCallback(tag: String, state: ServiceState, onTaskDetected: (PendingTask) -> Unit) =
    StatusCallback(tag, state, onTaskDetected, PendingTask.a)
