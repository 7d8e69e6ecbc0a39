package app.preferences

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.util2.AppUtils
import kotlinx.coroutines.runBlocking

//To set the data into the DataStore, we use the edit() suspend function, which transactionally updates the data in a MutablePreferences.

fun SaveLongPref(key: String, value: Long)
{
    fun save() {
        // Blocks the caller until edit has finished its transactional write, so the value is
        // stored when save returns.
        runBlocking {
            AppUtils.getApplication().dataStore.edit {
                it[longPreferencesKey(key)] = value
            }
        }
    }
    save()
}
