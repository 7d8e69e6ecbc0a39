/*
 * Reads one String from the app's preferences DataStore by blocking the calling thread on the
 * first emitted snapshot. Returns defaultValue when the key is not stored.
 */
package app.preferences

import androidx.datastore.preferences.core.stringPreferencesKey
import app.util2.AppUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

fun LoadStringPref(key: String, defaultValue: String): String
{
    fun load(): String {

        var setValue = defaultValue

        runBlocking {
            AppUtils.getApplication().dataStore.data.first {
                setValue = it[stringPreferencesKey(key)] ?: defaultValue
                true
            }
        }

        return setValue
    }
    return load()
}
