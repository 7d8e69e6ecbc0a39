/*
 * Loops forever, snapshotting the current value of each listened key and then starting a
 * fetch-and-activate whose completion compares fresh values against that snapshot.
 */
package app.analytics.firebase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.HashSet

internal suspend fun periodicRefreshCoroutine() {
    while (true) {
        val oldVals = HashMap<String, String?>()
        // A copy, so keys registered after this point are neither snapshotted nor compared this
        // round.
        val set = HashSet<String>()
        set.addAll(RemoteConfigHelper.listeners.keys)
        set.forEach { oldVals[it] = RemoteConfigHelper.getString(it) }

        val f = suspend { RemoteConfigHelper.getConfig()?.fetchAndActivate()?.apply { addOnCompleteListener { onRefreshComplete(set, oldVals, it) } } }

        withContext(Dispatchers.IO) {
            f.invoke()
        }

        // 15 * 60 * 1000 = 900000 ms; the wait begins once the fetch is started, not finished.
        delay(15 * 60 * 1_000L)
    }
}
