package app.base

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.analytics.firebase.AppUtils

class StringPrefSaver(private val key: String, private val value: String) {
    suspend fun save(): Preferences {
        return AppUtils.getApplication().prefs.edit { prefs ->
            prefs[stringPreferencesKey(key)] = value
        }
    }
}
