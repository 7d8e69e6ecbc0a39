/*
 * Reads and writes string preferences under keys that start with the current date, formatted with
 * one shared pattern, so each value is tied to that date string.
 */
package app.notify.cache

import android.annotation.SuppressLint
import app.base.StringPrefLoader
import app.base.StringPrefSaver
import app.core.TextDecoder as StringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimestampUtil {

    /**
     * The locale is taken once, when the object is first set up; later changes to the device
     * locale do not change this format.
     */
    @SuppressLint("ConstantLocale")
    val dateFormat = SimpleDateFormat(StringDecoder.decodeString(""), Locale.getDefault())

    // Prefixes the name with today's formatted date
    fun stampName(name: String): String {
        return dateFormat.format(Date(System.currentTimeMillis())) + "." + name
    }

    /**
     * Returns an empty string when nothing has been stored under the key for the current date.
     */
    fun queryStamped(name: String): String {
        StringDecoder.decodeString("")
        val key = stampName(name)
        return StringPrefLoader(key, "")
    }

    fun writeLog(name: String, value: String) {
        val key = stampName(name)
        // Blocks the caller until the save has finished.
        kotlinx.coroutines.runBlocking { StringPrefSaver(key, value).save() }
    }
}
