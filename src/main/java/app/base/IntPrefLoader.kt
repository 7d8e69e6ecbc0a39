/*
 * Reads one Int from the app's preferences DataStore into a caller-supplied IntRef, so callers run
 * load or invoke inside a coroutine and then read the ref's element.
 */
package app.base

import androidx.datastore.preferences.core.intPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class IntPrefLoader(
    private val result: Ref.IntRef,
    private val key: String,
    private val defaultValue: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded.
     */
    constructor(result: Ref.IntRef, key: String, defaultValue: Int, continuation: Continuation<*>?) :
        this(result, key, defaultValue)

    // lets the loader run as the block of runBlocking/launch
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val flow = PrefsProvider.getPrefs(AppUtils.getApplication()).data
        // Only the first snapshot is taken; a missing key with default 0 leaves 0 in the ref.
        flow.first { prefs ->
            result.element = prefs[intPreferencesKey(key)] ?: defaultValue
            true
        }
    }
}
