package app.base

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.analytics.firebase.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/** Suspend reads and writes of the app's preference DataStore ([prefs]), by key. */
object PreferenceStore {
    suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        Ref.BooleanRef().also { BooleanPrefLoader(it, key, defaultValue).load() }.element

    suspend fun getInt(key: String, defaultValue: Int): Int =
        Ref.IntRef().also { IntPrefLoader(it, key, defaultValue).load() }.element

    suspend fun getLong(key: String, defaultValue: Long): Long =
        Ref.LongRef().also { LongPrefLoader(it, key, defaultValue).load() }.element

    suspend fun putBoolean(key: String, value: Boolean): Preferences = BoolPrefSaver(key, value).save()

    suspend fun putInt(key: String, value: Int): Preferences = IntPrefSaver(key, value).save()

    suspend fun putLong(key: String, value: Long): Preferences = LongPrefSaver(key, value).save()

    suspend fun getBoolPrefSuspend(key: String, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    suspend fun saveBoolPrefSuspend(key: String, value: Boolean): Preferences = putBoolean(key, value)
}

typealias AppPrefs = PreferenceStore

/** Blocking form of [PreferenceStore], for callers outside a coroutine. */
object Prefs {
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = runBlocking { PreferenceStore.getBoolean(key, defaultValue) }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        runBlocking { PreferenceStore.putBoolean(key, value) }
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = runBlocking { PreferenceStore.getInt(key, defaultValue) }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        runBlocking { PreferenceStore.putInt(key, value) }
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = runBlocking { PreferenceStore.getLong(key, defaultValue) }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        runBlocking { PreferenceStore.putLong(key, value) }
    }
}

fun String.getBoolValue(defaultValue: Boolean = false): Boolean = Prefs.getBoolean(this, defaultValue)

fun String.saveBoolValue(value: Boolean) = Prefs.putBoolean(this, value)

fun String.getIntValue(defaultValue: Int = 0): Int = Prefs.getInt(this, defaultValue)

fun String.getLongValue(defaultValue: Long = 0L): Long = Prefs.getLong(this, defaultValue)

/** The time stored under a key, as read by [asLongPref]. */
class LongPref(val key: String) {
    val value: Long
        get() = Prefs.getLong(key, 0L)

    /** True when the stored time is in the future or older than [timeoutMillis] (or was never stored). */
    fun isExpired(timeoutMillis: Long): Boolean = AppUtils.isExpired(value, timeoutMillis)
}

val String.asLongPref: LongPref
    get() = LongPref(this)

fun loadBooleanPref(key: String, defaultValue: Boolean): Boolean = Prefs.getBoolean(key, defaultValue)

fun saveBooleanPref(key: String, value: Boolean) = Prefs.putBoolean(key, value)

fun loadIntPref(key: String, defaultValue: Int): Int = Prefs.getInt(key, defaultValue)

fun saveIntPref(key: String, value: Int) = Prefs.putInt(key, value)

fun getLongPref(key: String, defaultValue: Long): Long = Prefs.getLong(key, defaultValue)

fun putLongPref(key: String, value: Long) = Prefs.putLong(key, value)

/** Stores [value] under [key] now. */
fun PrefSaver(key: String, value: Int) = Prefs.putInt(key, value)

fun PrefSaver(key: String, value: Long) = Prefs.putLong(key, value)
