/*
 * Saves one Int preference into the app's shared Preferences DataStore. The object doubles as a
 * suspend (CoroutineScope) -> Unit block, and invoke discards the scope and calls save.
 */
package app.base

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class IntPrefSaver(private val key: String, private val value: Int) : suspend (CoroutineScope) -> Unit {
    constructor(key: String, value: Int, continuation: Continuation<*>?) : this(key, value)

    // lets the saver run as the block of runBlocking/launch
    override suspend fun invoke(scope: CoroutineScope) {
        save()
    }

    suspend fun save(): Preferences {
        // The new value replaces any Int under key; edit returns the stored Preferences, so the
        // caller sees the write.
        return AppUtils.getApplication().prefs.edit { prefs ->
            prefs[intPreferencesKey(key)] = value
        }
    }
}
