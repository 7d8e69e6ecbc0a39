package app.notification

import android.annotation.SuppressLint
import app.analytics.firebase.AppUtils
import app.analytics.firebase.RemoteConfigHelper
import app.analytics.firebase.AppUtils as AutoAppUtils
import app.base.LongPrefLoader
import app.base.StringPrefSaver
import app.core.TextDecoder
import app.util.text.StringUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * Tracks notification usage counts and timestamps, partly under date-prefixed keys.
 */
internal object UsageTracker {

    val logTag: String = TextDecoder
        .decodeString("")

    @SuppressLint("ConstantLocale")
    val dateFormat =
        SimpleDateFormat(TextDecoder
            .decodeString(""), Locale.getDefault())

    /**
     *
     * Checks if usage tracking is enabled in the app's remote configuration.
     *
     * @return Boolean indicating whether tracking is enabled (true) or not (false).
     */
    fun isEnabled(): Boolean =
        RemoteConfigHelper
            .getBoolean(TextDecoder
                .decodeString(""))

    /**
     *
     * Retrieves a long value from cached storage using the provided key.
     * It builds a composite key via `buildKey` and blocks to fetch the value synchronously.
     *
     * @param key A base key string to retrieve the corresponding value.
     * @return Long value associated with the key, or 0L if not found.
     */
    fun readLong(key: String): Long {
        val first = buildKey(key)

        val followChain: Ref.LongRef = StringUtils
            .cachedLongRef("")

        runBlocking {
            LongPrefLoader(
                followChain,
                first, 0
            ).load()
        }

        return followChain
            .element
    }

    /**
     *
     * Retrieves the count associated with a given notification type.
     * It uses `readLong` with a composite key, then converts the result to an integer.
     *
     * @param p The notification type to identify the count value.
     * @return Integer value of the stored count, or 0 if not found.
     */
    fun readCount(p: NotifyKind): Int =
        readLong(p.name +
                TextDecoder
                    .decodeString(""))
            .toInt()

    /**
     *
     * Checks if the current time falls within a specified range from raw config data.
     * An unparsable or invalid range falls back to the whole day.
     *
     * @param raw The raw string containing time range data.
     * @return Boolean indicating if the current time is within the range (true) or not (false).
     */
    fun isInRange(raw: String): Boolean {
        var start = 0

        var now = 1440

        runCatching {
            val out: List<String> = raw
                .replace(" ", "")
                .split(TextDecoder
                    .decodeString(""))

            start = AppUtils.parseTimeToMinutes(
                out[0]
            )

            now = AppUtils.parseTimeToMinutes(
                out[1]
            )

            if (start < 0 || now < 0 || start > now) {
                start = 0

                now = 1440
            }
        }.onFailure {
            start = 0
        }

        val stateURL: Int = AppUtils.getCurrentTimeMinutes()

        return stateURL in start..now
    }

    /**
     *
     * Checks if the limit for a given notification type has been reached within certain conditions.
     * Includes time range validation, frequency check, and server timeout checks.
     *
     * @param p The notification type to check the limit for.
     * @return Boolean indicating if the limit has been reached (true) or not (false).
     */
    fun isLimitReached(p: NotifyKind): Boolean {
        val device = TextDecoder
            .decodeString("")

        val first: String = RemoteConfigHelper
            .getString(device)

        if (!isInRange(first)) return true

        val key: String = p
            .toString() + TextDecoder
            .decodeString("")

        val lastLongRef = Ref.LongRef()

        runBlocking {
            LongPrefLoader(
                lastLongRef,
                key, 0
            ).load()
        }

        val frequencey: Long = lastLongRef
            .element

        if (frequencey <= 0) return false

        val longValueKey = TextDecoder
            .decodeString("")

        val references: Long = System
            .currentTimeMillis()

        if (references - frequencey < 0) return false

        if (readCount(p) >= RemoteConfigHelper
                .getLong(longValueKey)
        ) return true

        val KEY_SERVER_TIMESTAMP = p
            .ordinal

        // only the types with ordinal 5, 6 and 7 are also limited by a stored timestamp
        val serverKey: String = when (KEY_SERVER_TIMESTAMP) {
            5 -> TextDecoder
                .decodeString("")
            6, 7 -> TextDecoder
                .decodeString("")
            else -> return false
        }
        val startSave: Ref.LongRef = StringUtils
            .cachedLongRef("")

        runBlocking {
            LongPrefLoader(
                startSave,
                serverKey, 0
            ).load()
        }

        return !AppUtils.isExpired(
            startSave.element,
            AutoAppUtils.getTimeoutMillis()
        )
    }

    /**
     *
     * Stores a usage tracking value
     *
     */
    fun writeValue() {
        val newLongRef: String = TextDecoder
            .decodeString("")

        val DATE_FORMAT_PATTERN: String = TextDecoder.decodeString("")

        runBlocking {
            StringPrefSaver(
                buildKey(newLongRef), DATE_FORMAT_PATTERN,
            ).save()
        }
    }

    /**
     *
     * Increments the total usage count for the day.
     * It reads the current total count and saves the incremented value.
     */
    fun incrementTotal() {
        val key: String = TextDecoder
            .decodeString("")

        val previously: Int = readLong(key)
            .toInt()

        val keyChartHeight = TextDecoder
            .decodeString("")

        val bookmarkFadeColor: Long = (previously + 1).toLong()

        writeLong(keyChartHeight, bookmarkFadeColor)
    }

    /**
     *
     * Increments the usage count for a specific notification type.
     *
     * @param p The notification type to increment the count for.
     */
    fun incrementCount(p: NotifyKind) {
        val keyTop = TextDecoder
            .decodeString("")

        val phraseResIdToAccentColor: Int = readCount(p)

        val phraseResIdToCustomColor: Long = (phraseResIdToAccentColor + 1).toLong()

        writeLong(p.name +
                keyTop, phraseResIdToCustomColor)
    }

    /**
     *
     * Generates a date-prefixed key by formatting the current timestamp with the date pattern and appending the given string.
     *
     * @param s The string to append after the formatted date.
     * @return Formatted date key.
     */
    fun buildKey(s: String) =
        dateFormat.format(Date(System.currentTimeMillis())) + "" + s

    /**
     *
     * Records the current timestamp under a predefined key.
     *
     */
    fun saveTimestamp() {
        val first: String = TextDecoder
            .decodeString("")

        val result: Long = System
            .currentTimeMillis()

        runBlocking {
            StringUtils
                .createSuspendedTimed("", first, result).save()
        }
    }

    /**
     *
     * Saves the name of the notification type under a fixed key.
     *
     * @param p The notification type to save.
     */
    fun recordType(p: NotifyKind) {
        val key: String = TextDecoder
            .decodeString("")

        val newValue = p.name

        runBlocking {
            StringPrefSaver(
                key,
                newValue,
            ).save()
        }
    }

    /**
     *
     * Records the timestamp (current time) for a specific notification type.
     *
     * @param p The notification type to record the timestamp for.
     */
    fun recordTimestamp(p: NotifyKind) {
        val firebaseEventName: String = p
            .toString() +
                TextDecoder.decodeString("")

        val icon: Long = System
            .currentTimeMillis()

        runBlocking {
            StringUtils
                .createSuspendedTimed(
                    "", firebaseEventName,
                    icon
                ).save()
        }
    }

    /**
     *
     * Writes a long value to local storage under the date-prefixed form of the given key.
     *
     * @param keyA The key for storing the value.
     * @param p The Long value to store.
     */
    fun writeLong(keyA: String, p: Long) {
        val item: String = buildKey(keyA)

        val ms: Long = p

        runBlocking {
            StringUtils
                .createSuspendedTimed(
                    "", item,
                    ms
                ).save()
        }
    }


    @JvmStatic
    val instance: UsageTracker
        get() = this

    /** Time stored under [key] by the time savers (no date prefix). */
    fun lastTime(key: String): Long = LongPrefLoader(key, 0L)

    fun recordGlobal() = saveTimestamp()

    fun incrementGlobalCount() = incrementTotal()

    fun isLimitReached(p: SceneType): Boolean = isLimitReached(p.kind)

    fun incrementType(p: SceneType) = incrementCount(p.kind)

    fun recordEvent(p: SceneType) {
        recordType(p.kind)
        incrementCount(p.kind)
    }

    fun recordTimestamp(p: SceneType) = recordTimestamp(p.kind)

    /** A reminder was opened: remember the day. */
    fun refresh() = writeValue()
}
