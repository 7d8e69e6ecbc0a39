package app.base

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.analytics.firebase.AppUtils

class LongPrefSaver(private val key: String, private val value: Long) {
    suspend fun save(): Preferences {
        return AppUtils.getApplication().prefs.edit { prefs ->
            prefs[longPreferencesKey(key)] = value
        }
    }
}
