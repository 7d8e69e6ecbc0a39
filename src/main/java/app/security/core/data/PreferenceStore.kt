package app.security.core.data

import app.base.BoolPrefSaver

/** Suspending writes into the app's preference DataStore (the same store `app.base` reads). */
object PreferenceStore {
    suspend fun putBoolean(key: String, value: Boolean) {
        BoolPrefSaver(key, value).save()
    }
}
