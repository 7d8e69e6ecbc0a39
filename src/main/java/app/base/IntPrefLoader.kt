package app.base

import androidx.datastore.preferences.core.intPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

class IntPrefLoader(
    private val result: Ref.IntRef,
    private val key: String,
    private val defaultValue: Int
) {
    suspend fun load() {
        val flow = PrefsProvider.getPrefs(AppUtils.getApplication()).data
        flow.first { prefs ->
            result.element = prefs[intPreferencesKey(key)] ?: defaultValue
            true
        }
    }
}
