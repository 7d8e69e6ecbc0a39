package app.base

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

class BooleanPrefLoader(
    private val result: Ref.BooleanRef,
    private val key: String,
    private val defaultValue: Boolean
) {
    suspend fun load() {
        val flow = PrefsProvider.getPrefs(AppUtils.getApplication()).data
        flow.first { prefs ->
            result.element = prefs[booleanPreferencesKey(key)] ?: defaultValue
            true
        }
    }
}
