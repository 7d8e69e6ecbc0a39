package app.async

import app.base.saveBooleanPref

/** Writes a flag to the app's preferences under its key. */
class TimestampHelper {
    fun sendWithFlag(key: String, flag: Boolean) = saveBooleanPref(key, flag)

    companion object {
        @JvmField
        val instance = TimestampHelper()
    }
}
