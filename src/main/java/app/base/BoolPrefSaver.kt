/*
 * Writes one boolean preference into the app-wide Preferences DataStore. The object is also a
 * suspend function of a CoroutineScope, so it can be passed straight in as a coroutine block;
 * invoke ignores the scope and forwards to save.
 */
package app.base

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.analytics.firebase.AppUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class BoolPrefSaver(private val key: String, private val value: Boolean) : suspend (CoroutineScope) -> Unit {
    constructor(key: String, value: Boolean, continuation: Continuation<*>?) : this(key, value)

    // lets the saver run as the block of runBlocking/launch
    override suspend fun invoke(scope: CoroutineScope) {
        save()
    }

    suspend fun save(): Preferences {
        // edit applies the change in one transaction and suspends until it is stored. It
        // overwrites any earlier value under key and returns the updated snapshot.
        return AppUtils.getApplication().prefs.edit { prefs ->
            prefs[booleanPreferencesKey(key)] = value
        }
    }
}
