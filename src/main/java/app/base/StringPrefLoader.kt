package app.base

import androidx.datastore.preferences.core.stringPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

class StringPrefLoader(
    private val result: Ref.ObjectRef<String>,
    private val key: String,
    private val defaultValue: String
) {
    suspend fun load() {
        val flow = PrefsProvider.getPrefs(AppUtils.getApplication()).data
        flow.first { prefs ->
            result.element = prefs[stringPreferencesKey(key)] ?: defaultValue
            true
        }
    }
}
