package app.base

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.analytics.firebase.AppUtils

class BoolPrefSaver(private val key: String, private val value: Boolean) {
    suspend fun save(): Preferences {
        return AppUtils.getApplication().prefs.edit { prefs ->
            prefs[booleanPreferencesKey(key)] = value
        }
    }
}
