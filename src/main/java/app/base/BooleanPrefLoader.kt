/*
 * Reads one Boolean from the app's preferences DataStore. The class holds a BooleanRef box, a key
 * and a default, and load writes the stored value or the default into the box. The top-level
 * function creates the box, runs load under runBlocking and returns the result. The companion
 * exposes that function to static callers.
 */
package app.base

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class BooleanPrefLoader(
    private val result: Ref.BooleanRef,
    private val key: String,
    private val defaultValue: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded and the call goes straight to the primary
     * constructor.
     */
    constructor(result: Ref.BooleanRef, key: String, defaultValue: Boolean, continuation: Continuation<*>?) :
        this(result, key, defaultValue)

    // lets the loader run as the block of runBlocking/launch
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val flow = PrefsProvider.getPrefs(AppUtils.getApplication()).data
        // The predicate always returns true, so collection stops at the first snapshot and later
        // changes are not read.
        flow.first { prefs ->
            result.element = prefs[booleanPreferencesKey(key)] ?: defaultValue
            true
        }
    }

    companion object {
        @JvmStatic
        fun getBoolean(key: String, defaultValue: Boolean): Boolean = BooleanPrefLoader(key, defaultValue)
    }
}

/** Reads the Boolean stored under [key] now (blocks until the DataStore answers). */
fun BooleanPrefLoader(key: String, defaultValue: Boolean): Boolean {
    val result = Ref.BooleanRef()
    // Blocks the calling thread until the DataStore emits; with the key absent and default false,
    // it returns false.
    runBlocking { BooleanPrefLoader(result, key, defaultValue).load() }
    return result.element
}
