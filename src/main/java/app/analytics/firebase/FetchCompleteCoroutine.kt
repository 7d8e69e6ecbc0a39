/*
 * Runs onComplete whenever the task finishes, success or failure.
 */
package app.analytics.firebase

import com.google.android.gms.tasks.Task

internal fun onTaskComplete(onComplete: () -> Unit, task: Task<*>) {
    task.isSuccessful
    task.exception

    onComplete()
}
