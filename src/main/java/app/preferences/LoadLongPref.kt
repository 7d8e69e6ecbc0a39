/*
 * Reads one Long from the app's preferences DataStore by blocking the calling thread until the
 * first snapshot arrives. Returns defaultValue when the key is absent.
 */
package app.preferences

import androidx.datastore.preferences.core.longPreferencesKey
import app.util2.AppUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

fun LoadLongPref(key: String, defaultValue: Long): Long
{
    fun load(): Long {

        var setValue = defaultValue

        runBlocking {
            AppUtils.getApplication().dataStore.data.first {
                setValue = it[longPreferencesKey(key)] ?: defaultValue
                true
            }
        }

        return setValue
    }
    return load()
}
