package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * 存储的数据库
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("overseaslib_settings")
