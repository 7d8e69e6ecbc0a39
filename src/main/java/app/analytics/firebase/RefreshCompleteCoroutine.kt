/*
 * After a successful refresh, stores a request count read from config and notifies listeners of
 * each snapshotted key whose value differs from its value before the fetch.
 */
package app.analytics.firebase

import app.core.TextDecoder
import app.util2.AppUtils
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.HashSet

internal fun onRefreshComplete(set: HashSet<String>, oldVals: HashMap<String, String?>, task: Task<*>) {
    task.isSuccessful
    task.exception

    // A failed task notifies nobody and leaves the request count unchanged.
    if (task.isSuccessful) {
        AppUtils.requestCount = RemoteConfigHelper.getInt(TextDecoder.decodeString(""))

        for (key in set) {
            val oldVal = oldVals[key]
            val newVal = RemoteConfigHelper.getString(key)

            // Equal strings, including null against null, send no notification.
            if (oldVal != newVal) {
                RemoteConfigHelper.listeners[key]?.forEach {
                    // Each listener call gets its own coroutine on the main dispatcher.
                    MainScope().launch {
                        it.onConfigChanged(key, oldVal, newVal)
                    }
                }
            }
        }
    }
}
