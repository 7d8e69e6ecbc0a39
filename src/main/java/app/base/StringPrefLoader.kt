/*
 * Reads one String from the app's preferences DataStore into an ObjectRef box. load keeps the
 * first snapshot only, and the top-level function wraps it in runBlocking to return a plain
 * String.
 */
package app.base

import androidx.datastore.preferences.core.stringPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class StringPrefLoader(
    private val result: Ref.ObjectRef<String>,
    private val key: String,
    private val defaultValue: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded.
     */
    constructor(result: Ref.ObjectRef<String>, key: String, defaultValue: String, continuation: Continuation<*>?) :
        this(result, key, defaultValue)

    // lets the loader run as the block of runBlocking/launch
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val flow = PrefsProvider.getPrefs(AppUtils.getApplication()).data
        // The predicate always returns true, so collection stops at the first snapshot.
        flow.first { prefs ->
            result.element = prefs[stringPreferencesKey(key)] ?: defaultValue
            true
        }
    }
}

/** Reads the String stored under [key] now (blocks until the DataStore answers). */
fun StringPrefLoader(key: String, defaultValue: String): String {
    // The ref starts with a null element, but load always assigns either the stored value or the
    // non-null default.
    val result = Ref.ObjectRef<String>()
    runBlocking { StringPrefLoader(result, key, defaultValue).load() }
    return result.element
}
