/*
 * Reads one Long from the app's preferences DataStore, writing it into a LongRef box. The
 * top-level function creates the box, runs load under runBlocking and returns its element. The
 * companion gives static callers this read and passes writes on to LongPrefSaver.save.
 */
package app.base

import androidx.datastore.preferences.core.longPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class LongPrefLoader(
    private val result: Ref.LongRef,
    private val key: String,
    private val defaultValue: Long
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is discarded.
     */
    constructor(result: Ref.LongRef, key: String, defaultValue: Long, continuation: Continuation<*>?) :
        this(result, key, defaultValue)

    // lets the loader run as the block of runBlocking/launch
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val flow = PrefsProvider.getPrefs(AppUtils.getApplication()).data
        // The predicate always returns true, so only the current value is read; a missing key with
        // default 0 yields 0.
        flow.first { prefs ->
            result.element = prefs[longPreferencesKey(key)] ?: defaultValue
            true
        }
    }

    companion object {
        @JvmStatic
        fun getLong(key: String, defaultValue: Long): Long = LongPrefLoader(key, defaultValue)

        /**
         * Writes are delegated to LongPrefSaver, so the key given here must match the one later
         * passed to getLong.
         */
        @JvmStatic
        fun putLong(key: String, value: Long) = LongPrefSaver.save(key, value)
    }
}

/** Reads the Long stored under [key] now (blocks until the DataStore answers). */
fun LongPrefLoader(key: String, defaultValue: Long): Long {
    val result = Ref.LongRef()
    // Blocks the calling thread until the DataStore emits its first snapshot.
    runBlocking { LongPrefLoader(result, key, defaultValue).load() }
    return result.element
}
