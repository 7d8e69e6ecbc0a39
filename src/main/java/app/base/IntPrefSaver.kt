package app.base

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.analytics.firebase.AppUtils

class IntPrefSaver(private val key: String, private val value: Int) {
    suspend fun save(): Preferences {
        return AppUtils.getApplication().prefs.edit { prefs ->
            prefs[intPreferencesKey(key)] = value
        }
    }
}
