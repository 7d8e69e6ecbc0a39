package app.util.text

import androidx.media2.common.MediaItem
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.sdk.c.b
import com.applovin.impl.sdk.v
import com.applovin.mediation.adapters.ByteDanceMediationAdapter
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ParserException
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.measurement.internal.zzgk
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.util.Optional
import com.inmobi.media.gg
import com.inmobi.media.hg
import java.util.concurrent.TimeUnit
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.flow.noImpl
import media.player.queue.MediaItemTask
import media.player.queue.TaskQueue
import org.json.JSONException

// Helpers of the first commit's StringUtils.kt that no code calls and that reach into library
// internals (InMobi, ByteDance adapter, GMS measurement, AppLovin, media.player.queue, private
// Kotlin/RecyclerView members): kept here, out of the build (not-built.txt), so StringUtils builds.

fun dequeWrapIndex(head: ArrayDeque<*>, mask: Int, array: ArrayDeque<*>) = array.positiveMod(head.head + mask)

fun postMediaItemTask(queue: TaskQueue, item: MediaItem, startIndex: Int, count: Int) {
    queue.addToHeadAndNotify(MediaItemTask(queue, item, startIndex, count))
}

fun throwNoImpl(): Nothing = noImpl()

/**
 * The capacity is only the initial size, and the builder grows past it. The value is appended as
 * decimal text.
 */
fun newParserException(capacity: Int, message: String, value: Int, cause: Throwable?) =
    ParserException.a(StringBuilder(capacity).append(message).append(value).toString(), cause)

fun <T> storeAndGetOptional(duration: Long, cache: DeviceCacheManager, key: String, optional: Optional<T>): T {
    cache.f(key, duration)
    return optional.b()
}

fun reportException(e: Exception, reporter: gg) = reporter.a(hg(e))

fun reportJsonException(e: JSONException, reporter: gg) = reporter.a(hg(e))

fun logDebugMessage(measurement: zzgk, logData: String) = measurement.zzay().zzd().zza(logData)

fun logToAdapter(builder: StringBuilder, s2: String, log: ByteDanceMediationAdapter) {
    // The suffix stays appended to the caller's builder after logging.
    builder.append(s2)
    log.log(builder.toString())
}

fun logInfoMessage(measurement: zzgk, logData: String) = measurement.zzay().zzj().zza(logData)

fun logErrorMessage(measurement: zzgk, logData: String) = measurement.zzay().zzk().zza(logData)

fun logConcatToSdk(prefix: String, suffix: String, logger: v, tag: String) {
    logger.b(tag, prefix + suffix)
}

/**
 * The amount is converted with its unit before use. For example, SECONDS and 5 give 5000 ms, and a
 * value too large for Long saturates at Long.MAX_VALUE.
 */
fun createTimedValue(timed: TimeUnit, amount: Long, value: String) = b.a(value, timed.toMillis(amount))

fun newFormatBuilderWithIndex(value: Int): Format.Builder {
    val formatBuilder = Format.Builder()
    formatBuilder.b(value)
    return formatBuilder
}

fun buildFieldDescriptor(protobuf: AtProtobuf, builder: FieldDescriptor.Builder): FieldDescriptor {
    builder.b(protobuf.a())
    return builder.a()
}

fun getFromListAfterCheck(command: zzbl, count: Int, args: List<Any?>, index: Int): Any? {
    zzh.zzh(command.name, count, args)
    // An index outside args throws IndexOutOfBoundsException.
    return args[index]
}

fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.exceptionLabel())
    return builder.toString()
}
