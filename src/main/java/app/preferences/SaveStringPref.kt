package app.preferences

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.util2.AppUtils
import kotlinx.coroutines.runBlocking

//To set the data into the DataStore, we use the edit() suspend function, which transactionally updates the data in a MutablePreferences.

fun SaveStringPref(key: String, value: String)
{
    fun save() {
        // Blocks the caller until edit has finished its transactional write, so the value is
        // stored when save returns.
        runBlocking {
            AppUtils.getApplication().dataStore.edit {
                it[stringPreferencesKey(key)] = value
            }
        }
    }
    save()
}
