package app.base

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.core.TextDecoder

// Preference DataStore shared by the whole app
val Context.prefs: DataStore<Preferences> by preferencesDataStore(name = TextDecoder.decode(""))

object PrefsProvider {
    /** The one DataStore behind [prefs]; never a second instance on the same file. */
    @JvmStatic
    fun getPrefs(context: Context): DataStore<Preferences> = context.prefs
}
