/*
 * Starts a remote config fetch-and-activate on the IO dispatcher and hands completion to
 * onTaskComplete; when no config instance exists, onComplete never runs.
 */
package app.analytics.firebase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchAndActivateCoroutine(onComplete: () -> Unit) {
    withContext(Dispatchers.IO) {
        RemoteConfigHelper.getConfig()?.fetchAndActivate()?.apply {
            addOnCompleteListener { onTaskComplete(onComplete, it) }
        }
    }
}
