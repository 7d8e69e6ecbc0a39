package app.base

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

class LongPrefSaver(private val key: String, private val value: Long) : suspend (CoroutineScope) -> Unit {
    constructor(key: String, value: Long, continuation: Continuation<*>?) : this(key, value)

    // lets the saver run as the block of runBlocking/launch
    override suspend fun invoke(scope: CoroutineScope) {
        save()
    }

    suspend fun save(): Preferences {
        return AppUtils.getApplication().prefs.edit { prefs ->
            prefs[longPreferencesKey(key)] = value
        }
    }

    companion object {
        /** Stores [value] under [key] now (blocks until the write is done). */
        @JvmStatic
        fun save(key: String, value: Long) {
            runBlocking { LongPrefSaver(key, value).save() }
        }
    }
}
