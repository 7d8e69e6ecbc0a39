/*
 * Gathers small helpers in one object with no fields. The helpers cover string and StringBuilder
 * concatenation, integer and floating-point formulas, and element access on unsigned arrays.
 * Another group passes strings through TextDecoder.decodeString before building a Bundle, a Ref, a
 * map entry or a preference saver. Many members only forward to another member, so a forwarder
 * does the same puts and decodes, in the same order, as its target. The StringBuilder extensions
 * at the bottom supply the append sequences that some object members call.
 */
package app.util.text

import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.BoolPrefSaver
import app.base.LongPrefSaver
import app.cache.path.PathInfo
import app.core.TextDecoder
import com.applovin.mediation.MaxAdFormat
import com.google.android.gms.dynamic.IObjectWrapper
import android.app.Activity
import java.io.File
import java.nio.ByteBuffer
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.math.sin

object StringUtils {

/**
 * Each call returns a new list wrapped by Collections.synchronizedList, so single calls lock on
 * the wrapper, but iteration still needs a synchronized block on the returned list.
 */
fun newSyncList() = Collections.synchronizedList(ArrayList<Any?>())

/**
 * Backed by a HashMap, so entries have no defined order, and iteration needs a synchronized block
 * on the returned map.
 */
fun <K, V> newSyncMap() = Collections.synchronizedMap(HashMap<K, V>())

/**
 * Reads relative to the current position without moving it: position 4 and offset 3 read absolute
 * index 7. An index at or past the limit throws IndexOutOfBoundsException.
 */
fun readByteAtOffset(buffer: ByteBuffer, offset: Int) = buffer[buffer.position() + offset]

fun wrapSetConfig(config: PathInfo, paths: HashSet<String>?): PathInfo {
    config.parsePathRule(paths)
    return PathInfo()
}

/**
 * delta is reinterpreted by toUInt, so a negative delta wraps: 10u with delta -1 adds 4294967295u,
 * which overflows modulo 2^32 to 9u.
 */
fun addToUInt(value: UInt, delta: Int): UInt = value + delta.toUInt()

/**
 * Int arithmetic wraps silently, and hashCode may be negative; "a" hashes to 97, so base 3 and
 * multiplier 2 give 200.
 */
fun hashScale(s: String, base: Int, multiplier: Int): Int = (s.hashCode() + base) * multiplier

/**
 * Multiplies before the integer division, so truncation comes last: (7, 3, 2, 1) gives 21/2 = 10,
 * plus 1 = 11. A divisor of 0 throws ArithmeticException.
 */
fun scaleAndOffset(value: Int, factor: Int, divisor: Int, offset: Int) = value * factor / divisor + offset

/**
 * Divides first, so truncation happens before scaling: (7, 2, 3, 1) gives 7/2 = 3, times 3 = 9,
 * plus 1 = 10. A factor of 0 throws ArithmeticException.
 */
fun divideScaleOffset(value: Int, factor: Int, multiplier: Int, offset: Int) = value / factor * multiplier + offset

/**
 * Adds the first two values, multiplies the sum and subtracts the product from base: (2, 3, 4, 30)
 * gives 30 - 20 = 10.
 */
fun subtractProduct(minuend: Int, firstAddend: Int, secondOperand: Int, base: Int) =
    base - (minuend + firstAddend) * secondOperand

fun concatStringLong(key: String, value: Long) = key + value

/**
 * sin takes radians: value 0 returns offset exactly, and value PI/2 returns factor + offset.
 */
fun sineScaleOffset(value: Double, factor: Double, offset: Double) = sin(value) * factor + offset

/**
 * The returned BooleanRef starts with element false; any exception from decodeString propagates
 * before the Ref is created.
 */
fun newBooleanRef(key: String): Ref.BooleanRef {
    TextDecoder.decodeString(key)
    return Ref.BooleanRef()
}

/**
 * Subtracts to from from: (5, 3, 2, 1) gives 2 * 2 + 1 = 5.
 */
fun lerpScale(from: Float, to: Float, factor: Float, base: Float) = (from - to) * factor + base

/**
 * The index is not checked here; an out-of-range index throws from the array access before action
 * runs.
 */
fun <R> applyToUByte(array: UByteArray, index: Int, action: (UByte) -> R): R = action(array[index])

fun <R> applyToUShort(array: UShortArray, index: Int, action: (UShort) -> R): R = action(array[index])

/**
 * The returned LongRef starts with element 0.
 */
fun newLongRef(key: String): Ref.LongRef {
    TextDecoder.decodeString(key)
    return Ref.LongRef()
}

/**
 * Each call builds a new LongRef through newLongRef; nothing is stored between calls.
 */
fun cachedLongRef(key: String): Ref.LongRef = newLongRef(key)

fun <R> applyToUInt(array: UIntArray, index: Int, action: (UInt) -> R): R = action(array[index])

fun <R> applyToULong(array: ULongArray, index: Int, action: (ULong) -> R): R = action(array[index])

fun <R> applyFunctionToChar(c: CharSequence, index: Int, function: (Char) -> R): R = function(c[index])

/**
 * Recycles the parcel once the binder is read, so the caller must not use source afterward.
 */
fun readWrapperFromParcel(source: Parcel): IObjectWrapper {
    val wrapper = IObjectWrapper.Stub.asInterface(source.readStrongBinder())
    source.recycle()
    return wrapper
}

fun restoreCanvasSafely(length: Int, canvas: Canvas, saveCount: Int, flags: Int) =
    canvas.restoreToCount(saveCount)

@JvmStatic
fun newBundleFor(key: String): Bundle {
    TextDecoder.decodeString(key)
    return Bundle()
}

/**
 * As a static extension, Java callers pass the Activity as the first argument. An unknown
 * messageResId makes getString throw Resources.NotFoundException.
 */
@JvmStatic
fun Activity.setTextFromResource(messageResId: Int, textView: TextView) {
    textView.text = resources.getString(messageResId)
}

/**
 * The saver is built from value, defaultValue and continuation; key only passes through
 * decodeString. continuation defaults to null, so Kotlin callers may omit it.
 */
fun createSuspendedAction(key: String, value: String, defaultValue: Boolean, continuation: Continuation<Any?>? = null): BoolPrefSaver {
    TextDecoder.decodeString(key)
    return BoolPrefSaver(value, defaultValue, continuation)
}

/**
 * Same shape as createSuspendedAction, producing a LongPrefSaver with a Long default.
 */
fun createSuspendedTimed(key: String, value: String, defaultValue: Long, continuation: Continuation<Any?>? = null): LongPrefSaver {
    TextDecoder.decodeString(key)
    return LongPrefSaver(value, defaultValue, continuation)
}

/**
 * These builder helpers return the StringBuilder rather than a String, so callers can keep
 * appending.
 */
fun newBuilderFiveStrings(first: String, second: String, third: String, fourth: String, fifth: String) =
    StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

/**
 * capacity only presizes the buffer, which grows past it as needed; a negative capacity throws
 * NegativeArraySizeException.
 */
fun newBuilderFourParts(capacity: Int, s1: String, s2: String, s3: String, s4: String) =
    StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4)

/**
 * Ints are appended as decimal text: (16, "x=", 5, ",y=", -2) yields x=5,y=-2.
 */
fun newSizedBuilderStringIntStringInt(capacity: Int, s1: String, s2: Int, s3: String, s4: Int) =
    StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4)

fun newSizedBuilderStringLongString(capacity: Int, s1: String, s2: Long, s3: String) =
    StringBuilder(capacity).append(s1).append(s2).append(s3)

fun newBuilderTwoStrings(s1: String, s2: String) =
    StringBuilder().append(s1).append(s2)

fun newBuilderThreeStrings(s1: String, s2: String, s3: String) =
    StringBuilder().append(s1).append(s2).append(s3)

@JvmStatic
fun newBuilderWithString(s1: String) = StringBuilder().append(s1)

fun newBuilderWithChar(c: Char) = StringBuilder().append(c)

fun newBuilderStringLongString(s1: String, s2: Long, s3: String) =
    StringBuilder().append(s1).append(s2).append(s3)

fun newBuilderStringIntString(s1: String, s2: Int, s3: String) =
    StringBuilder().append(s1).append(s2).append(s3)

fun newBuilderMixedFive(s1: String, s2: Int, s3: String, s4: Int, s5: String) =
    StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5)

fun concatStringInt(s1: String, s2: Int) = s1 + s2

/**
 * Stores a new empty list under key, replacing any list already there, and returns that same list
 * so the caller fills the entry in place.
 */
fun putNewListInMap(map: MutableMap<Any, ArrayList<Any?>>, key: Any) = ArrayList<Any?>().also { map[key] = it }

/**
 * When key is already present, a LinkedHashMap keeps its original insertion position even though
 * the list is replaced.
 */
fun putNewListInLinkedMap(map: LinkedHashMap<Any, ArrayList<Any?>>, key: Any) = ArrayList<Any?>().also { map[key] = it }

/**
 * Appends onto the caller's builder, so its earlier contents stay in front and it keeps the new
 * text. The returned String is a snapshot.
 */
fun appendDecodedThenSuffix(stringValue1: String, builder: StringBuilder, stringValue2: String): String {
    builder.append(TextDecoder.decodeString(stringValue1))
    builder.append(stringValue2)
    return builder.toString()
}

fun concatStringLongString(s1: String, s2: Long, s3: String) = s1 + s2 + s3

/**
 * Log.w takes the tag first, so the last parameter is the tag: (32, "count=", 3, "Cache") logs
 * count=3 under tag Cache.
 */
fun logWarningWithInt(capacity: Int, message: String, value: Int, tag: String) {
    Log.w(tag, StringBuilder(capacity).append(message).append(value).toString())
}

/**
 * Decodes both strings and returns a new empty [Bundle].
 */
@JvmStatic
fun newBundleDecodedTwo(s1: String, s2: String): Bundle {
    TextDecoder.decodeString(s1)
    TextDecoder.decodeString(s2)
    return Bundle()
}

/**
 * Stores decoded s1 under the raw key s2, overwriting any earlier value, and separately decodes s3
 * to return, so the entry and the result come from different inputs.
 */
fun putDecodedAndGet(s1: String, args: HashMap<String, String>, s2: String, s3: String): String {
    args[s2] = TextDecoder.decodeString(s1)
    return TextDecoder.decodeString(s3)
}

/**
 * Two puts in order: decoded s1 under the raw key, then raw s4 under decoded s3. If decoded s3
 * equals key, the second put overwrites the first.
 */
fun putEncodedValueAndPair(s1: String, bundle: Bundle, key: String, s3: String, s4: String) {
    bundle.putString(key, TextDecoder.decodeString(s1))
    bundle.putString(TextDecoder.decodeString(s3), s4)
}

/**
 * Here the keys are decoded and the values _pairs and v2 are stored raw. Equal decoded keys let
 * the later put win.
 */
fun putEncodedPairFirst(s1: String, args: Bundle, _pairs: String, v1: String, v2: String) {
    args.putString(TextDecoder.decodeString(s1), _pairs)
    args.putString(TextDecoder.decodeString(v1), v2)
}

/**
 * Stores decoded s1 under raw pairs, then raw v2 under decoded v1. The decoded v3 is returned
 * without being stored.
 */
fun putEncodedTriple(s1: String, args: Bundle, pairs: String, v1: String, v2: String, v3: String): String {
    val returnVal = TextDecoder.decodeString(s1)
    args.putString(pairs, returnVal)
    args.putString(TextDecoder.decodeString(v1), v2)
    return TextDecoder.decodeString(v3)
}

@JvmStatic
fun putEncodedAndGet(pairs: String, args: Bundle, s2: String, s3: String): String {
    // Like putDecodedAndGet but writes into a Bundle: decoded pairs goes under the raw key s2, and
    // decoded s3 is returned.
    args.putString(s2, TextDecoder.decodeString(pairs))
    return TextDecoder.decodeString(s3)
}

/**
 * Decodes all three strings and returns the second one.
 */
fun decodeMiddle(s1: String, s2: String, v1: String): String {
    TextDecoder.decodeString(s1)
    val returnValue = TextDecoder.decodeString(s2)
    TextDecoder.decodeString(v1)

    return returnValue
}

fun concatFragment(first: String, second: Fragment, third: String) = first + second + third

/**
 * String concatenation calls toString on the File, which yields its path.
 */
fun concatFile(first: String, second: File) = first + second

/**
 * A null prefix or uri becomes the text null, so (null, null) gives "nullnull".
 */
fun concatUri(prefix: String?, uri: Uri?) = prefix + uri

/**
 * Decodes all three strings and returns the first one.
 */
fun decodeFirst(str1: String, str2: String, str3: String): String {
    val x = TextDecoder.decodeString(str1)
    TextDecoder.decodeString(str2)
    TextDecoder.decodeString(str3)
    return x
}

fun logWarningConcat(s: String, int: Int, str: String) {
    // str is the tag and s followed by int is the message: ("n=", 4, "T") logs n=4 under T.
    Log.w(str, s + int)
}

fun concatFileSuffix(prefix: String, file: File, suffix: String) = prefix + file + suffix

/**
 * Decodes all four strings and returns the third one.
 */
fun decodeThirdOfFour(s1: String, s2: String, s3: String, s4: String): String {
    TextDecoder.decodeString(s1)
    TextDecoder.decodeString(s2)
    val x = TextDecoder.decodeString(s3)
    TextDecoder.decodeString(s4)
    return x
}

@JvmStatic
fun decodeThreeDiscard(s1: String, s2: String, s3: String) {
    TextDecoder.decodeString(s1)
    TextDecoder.decodeString(s2)
    TextDecoder.decodeString(s3)

}

fun concatStringIntString(s1: String, s2: Int, s3: String) = s1 + s2 + s3

fun concatStringIntStringInt(s1: String, s2: Int, s3: String, s4: Int) = s1 + s2 + s3 + s4

fun appendSimpleName(javaClass: Class<*>, builder: StringBuilder, string: String): String {
    // simpleName has no package part, so java.io.File contributes File.
    builder.append(javaClass.simpleName)
    builder.append(string)
    return builder.toString()
}

fun StringBuilder.appendThreeToString(s1: String, s2: String, s3: String): String {
    append(s1)
    append(s2)
    append(s3)
    return toString()
}

fun concatStringIntStringIntString(s1: String, s2: Int, s3: String, s4: Int, s5: String) =
    s1 + s2 + s3 + s4 + s5

/**
 * A null text becomes "null" through toString, so (null, 2) returns 6 and ("ab", 1) returns 3.
 */
fun valueLengthPlus(text: String?, extra: Int) = text.toString().length + extra

fun concatTwo(first: String, second: String) = first + second

fun concatThree(s1: String, s2: String, s3: String) = s1 + s2 + s3

@JvmStatic
fun concatFour(first: String, second: String, third: String, fourth: String) =
    first + second + third + fourth

fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String) =
    first + second + third + fourth + fifth

/**
 * Appends in place and returns nothing; the caller reads the builder afterward.
 */
fun appendAdFormatLabel(format: MaxAdFormat, builder: StringBuilder, suffix: String) {
    builder.append(format.label)
    builder.append(suffix)
}

fun appendWithChar(builder: StringBuilder, first: String, char: Char, second: String) {
    builder.append(first)
    builder.append(char)
    builder.append(second)
}

/**
 * These join helpers end with toString and return a String: (16, "id=", 42L, ";") gives id=42;.
 */
fun joinWithLong(capacity: Int, stringValue1: String, stringValue2: Long, stringValue3: String) =
    StringBuilder(capacity).append(stringValue1).append(stringValue2).append(stringValue3).toString()

fun joinIntWithCapacity(capacity: Int, text: String, value: Int) =
    StringBuilder(capacity).append(text).append(value).toString()

fun joinTwoIntsWithCapacity(capacity: Int, s1: String, i1: Int, s2: String, i2: Int) =
    StringBuilder(capacity).append(s1).append(i1).append(s2).append(i2).toString()

fun joinIntStringsWithCapacity(capacity: Int, s1: String, i1: Int, s2: String, s3: String) =
    StringBuilder(capacity).append(s1).append(i1).append(s2).append(s3).toString()

fun joinThreeWithCapacity(capacity: Int, s1: String, s2: String, s3: String) =
    StringBuilder(capacity).append(s1).append(s2).append(s3).toString()

fun joinFourWithCapacity(capacity: Int, s1: String, s2: String, s3: String, s4: String) =
    StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4).toString()

@JvmStatic
fun appendIntCharToString(builder: StringBuilder, i: Int, c: Char): String = builder.appendIntCharToString(i, c)

fun appendStringAndDecoded(builder: StringBuilder, text: String, encoded: String) = builder.appendStringAndDecoded(text, encoded)

/**
 * These forwarders pass arguments through unchanged, so the Bundle gets the same puts in the same
 * order as the target.
 */
@JvmStatic
fun putEncodedPairSecond(s1: String, bundle: Bundle, key: String, s3: String, s4: String) = putEncodedValueAndPair(s1, bundle, key, s3, s4)

@JvmStatic
fun fillBundle(s1: String, args: Bundle, pairs: String, v1: String, v2: String) = putEncodedPairFirst(s1, args, pairs, v1, v2)

fun putBundleString(s1: String, args: Bundle, pairs: String, v1: String, v2: String) = putEncodedPairFirst(s1, args, pairs, v1, v2)

fun putParams(s1: String, args: Bundle, pairs: String, v1: String, v2: String) = putEncodedPairFirst(s1, args, pairs, v1, v2)

fun putStringThenDecode(pairs: String, args: Bundle, s2: String, s3: String): String = putEncodedAndGet(pairs, args, s2, s3)

fun newBundle(key: String): Bundle = newBundleFor(key)

fun concat(s1: String, s2: String, s3: String) = concatThree(s1, s2, s3)

/**
 * The key is still decoded inside createSuspendedAction before the saver is built.
 */
fun booleanWriteBlock(key: String, value: String, defaultValue: Boolean, continuation: Continuation<Any?>?) =
    createSuspendedAction(key, value, defaultValue, continuation)

fun putBooleanBlock(key: String, value: String, defaultValue: Boolean, continuation: Continuation<Any?>?) =
    createSuspendedAction(key, value, defaultValue, continuation)

/**
 * Forwards to createSuspendedTimed, so the result is a LongPrefSaver.
 */
fun putLongBlock(key: String, value: String, defaultValue: Long, continuation: Continuation<Any?>?) =
    createSuspendedTimed(key, value, defaultValue, continuation)

/** The helper callers name `app.outline.OutlineSupport`. */
object OutlineSupport {
    @JvmStatic
    fun putEntryAndDecode(s1: String, args: HashMap<String, String>, s2: String, s3: String): String = putDecodedAndGet(s1, args, s2, s3)

    @JvmStatic
    fun newBundleFor(key: String): Bundle = StringUtils.newBundleFor(key)

    @JvmStatic
    fun newBundleDecodedTwo(s1: String, s2: String): Bundle = StringUtils.newBundleDecodedTwo(s1, s2)

    @JvmStatic
    fun putEncodedPairFirst(s1: String, args: Bundle, pairs: String, v1: String, v2: String) = StringUtils.putEncodedPairFirst(s1, args, pairs, v1, v2)
}
}

/**
 * Only the second argument is decoded; text is appended as given.
 */
fun StringBuilder.appendStringAndDecoded(text: String, encoded: String) {
    append(text)
    append(TextDecoder.decodeString(encoded))
}

fun StringBuilder.appendStringLongString(s1: String, s2: Long, s3: String) {
    append(s1)
    append(s2)
    append(s3)
}

fun StringBuilder.appendThree(s1: String, s2: String, s3: String) {
    append(s1)
    append(s2)
    append(s3)
}

/**
 * The first and third arguments are Ints appended as decimal: (1, "x", 2, "y") adds 1x2y.
 */
fun StringBuilder.appendFour(s1: Int, s2: String, s3: Int, s4: String) {
    append(s1)
    append(s2)
    append(s3)
    append(s4)
}

fun StringBuilder.appendFourToString(str1: String, str2: String, str3: String, str4: String): String {
    append(str1)
    append(str2)
    append(str3)
    append(str4)
    return toString()
}

fun StringBuilder.appendFourParts(s1: String, s2: String, s3: String, s4: String) {
    append(s1)
    append(s2)
    append(s3)
    append(s4)
}

/**
 * Mutates the receiver and returns a snapshot, so later appends to the builder do not change the
 * returned String.
 */
fun StringBuilder.appendTwoToString(s1: String, s2: String): String {
    append(s1)
    append(s2)
    return toString()
}

/**
 * Appends the number, then logs the whole builder contents at warning level; the builder keeps the
 * number afterward.
 */
fun StringBuilder.logBuilderLong(s1: Long, logTag: String) {
    append(s1)
    Log.w(logTag, toString())
}

fun StringBuilder.appendLongStringToString(number: Long, s2: String): String {
    append(number)
    append(s2)
    return toString()
}

fun StringBuilder.appendIntStringToString(i: Int, s2: String): String {
    append(i)
    append(s2)
    return toString()
}

/**
 * On a builder holding "n=", (7, '%') returns "n=7%".
 */
fun StringBuilder.appendIntCharToString(i: Int, j2: Char): String {
    append(i)
    append(j2)
    return toString()
}

fun StringBuilder.appendBoolCharToString(boolean1: Boolean, s2: Char): String {
    // The Boolean is appended as true or false.
    append(boolean1)
    append(s2)
    return toString()
}
