package app.base

import androidx.datastore.preferences.core.longPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

class LongPrefLoader(
    private val result: Ref.LongRef,
    private val key: String,
    private val defaultValue: Long
) {
    suspend fun load() {
        val flow = PrefsProvider.getPrefs(AppUtils.getApplication()).data
        flow.first { prefs ->
            result.element = prefs[longPreferencesKey(key)] ?: defaultValue
            true
        }
    }
}
