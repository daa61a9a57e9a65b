/*
 * Stateless helpers with no shared state: small arithmetic, rounded clip and background modifiers,
 * element accessors for unsigned arrays, string building shortcuts, list creation inside maps,
 * null-checked iterator getters, error logging and a lookup from integer codes to JSON token
 * names. The two Modifier extensions turn their Number radius into a Float and pass it to the
 * static overloads, so both call styles produce the same modifier.
 */
package app.ui.modifier

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Intrinsics

object AppUtils {

    // --- Small math helpers ---
    @JvmStatic
    inline fun scaleAndShift(a: Double, b: Double, c: Double, d: Double): Double =
        (a - b) * c + d

    /**
     * Multiplies a by b before subtracting from c, then scales by d: a=2, b=3, c=10, d=0.5 gives
     * (10 - 6) * 0.5 = 2.
     */
    @JvmStatic
    inline fun scaleDifference(a: Float, b: Float, c: Float, d: Float): Float =
        (c - a * b) * d

    /**
     * Adds the last value of the range, not its first: index 2 with 0..4 gives 6.
     */
    @JvmStatic
    inline fun offsetFromRangeEnd(index: Int, range: IntRange): Int =
        index + range.last

    // Null checks report the parameter names handed in by the caller.
    @JvmStatic
    fun lengthOf(
        seq: CharSequence?,
        seqName: String,
        predicate: ((Char) -> Boolean)?,
        predicateName: String
    ): Int {
        // Both checks run before the length is read, so a null argument throws
        // NullPointerException carrying the caller's name for it, and the !! below cannot fail.
        Intrinsics.checkNotNullParameter(seq, seqName)
        Intrinsics.checkNotNullParameter(predicate, predicateName)
        return seq!!.length
    }

    /**
     * A negative rhs becomes a large UInt, and the sum wraps modulo 2^32, so 5u plus -1 gives 4u.
     */
    @JvmStatic
    inline fun addUInt(lhs: UInt, rhs: Int): UInt =
        lhs + rhs.toUInt()

    @JvmStatic
    inline fun <R> applyToCharAt(seq: CharSequence, index: Int, block: (Char) -> R): R =
        block(seq[index])

    // --- Compose modifier sugar and indexed element helpers ---
    @JvmStatic
    inline fun backgroundRounded(radiusDp: Float, modifier: Modifier, color: Color): Modifier =
        modifier.background(color, RoundedCornerShape(radiusDp.dp))

    @JvmStatic
    inline fun clipRounded(modifier: Modifier, radiusDp: Float): Modifier =
        modifier.clip(RoundedCornerShape(radiusDp.dp))

    // The same two, written as the screens call them: .clipRounded(r), .backgroundRounded(r, color)
    fun Modifier.clipRounded(radiusDp: Number): Modifier = clipRounded(this, radiusDp.toFloat())

    /**
     * Accepting Number lets screens pass Int or Double radii; 8 becomes 8f, then 8.dp.
     */
    fun Modifier.backgroundRounded(radiusDp: Number, color: Color): Modifier = backgroundRounded(radiusDp.toFloat(), this, color)

    @JvmStatic
    inline fun <R> applyToUByteAt(arr: UByteArray, index: Int, predicate: (UByte) -> R): R =
        predicate(arr[index])

    @ExperimentalUnsignedTypes
    @JvmStatic
    inline fun <R> applyToUIntAt(arr: UIntArray, index: Int, predicate: (UInt) -> R): R =
        predicate(arr[index])

    @JvmStatic
    inline fun <R> applyToULongAt(arr: ULongArray, index: Int, predicate: (ULong) -> R): R =
        predicate(arr[index])

    @JvmStatic
    fun <R> applyToUShortAt(arr: UShortArray, index: Int, predicate: (UShort) -> R): R =
        predicate(arr[index])

    // --- String builder shortcuts for common patterns ---
    @JvmStatic
    inline fun concatStringAndChar(c: Char, s: String, s2: String): String =
        s + s2 + c

    /**
     * Uses the runtime class of the boxed number, so ("x", 3) gives "java.lang.Integerx".
     */
    @JvmStatic
    inline fun prefixWithClassName(s: String, n: Number): String =
        n.javaClass.name + s

    @JvmStatic
    inline fun concatStrings(s1: String, s2: String): String =
        s1 + s2

    /**
     * Appends to the caller's builder, so the returned string holds all earlier content plus n and
     * ch.
     */
    @JvmStatic
    inline fun appendIntAndChar(sb: StringBuilder, n: Int, ch: Char): String =
        sb.append(n).append(ch).toString()

    /**
     * The double goes between the two strings: ("w=", "px", 1.5) gives "w=1.5px".
     */
    @JvmStatic
    fun appendDouble(s: String, s2: String, d: Double): StringBuilder = StringBuilder(s)
        .append(d)
        .append(s2)

    // --- Small reusable helpers ---
    @JvmStatic
    fun createListInLinkedMap(
        map: LinkedHashMap<Any?, ArrayList<Any?>>,
        key: Any?
    ): ArrayList<Any?> = ArrayList<Any?>().also { map[key] = it }

    /**
     * An existing list under the same key is replaced by the new empty one.
     */
    @JvmStatic
    inline fun createListInMap(
        map: MutableMap<Any?, ArrayList<Any?>>,
        key: Any?
    ): ArrayList<Any?> = ArrayList<Any?>().also { map[key] = it }

    // --- Sequence / iteration helpers ---
    @JvmStatic
    fun iterateSequenceChecked(
        seq: Sequence<*>?,
        seqName: String,
        transform: ((Any?) -> Any?)?,
        transformName: String
    ): Iterator<Any?> {
        // Only the iterator is returned; transform is checked for null but never invoked.
        Intrinsics.checkNotNullParameter(seq, seqName)
        Intrinsics.checkNotNullParameter(transform, transformName)
        return seq!!.iterator()
    }

    @JvmStatic
    fun iterateChecked(
        iterable: Iterable<*>?,
        iterableName: String,
        transform: ((Any?) -> Any?)?,
        transformName: String
    ): Iterator<Any?> {
        Intrinsics.checkNotNullParameter(iterable, iterableName)
        Intrinsics.checkNotNullParameter(transform, transformName)
        return iterable!!.iterator()
    }

    @JvmStatic
    fun unimplemented(): Nothing {
        throw UnsupportedOperationException("Not implemented, should not be called")
    }

    @Suppress("NOTHING_TO_INLINE")
    @JvmStatic
    inline fun Exception.logErrorMessage(sb: StringBuilder, tag: String) {
        // Appending mutates sb, and a null message is appended as "null".
        Log.e(tag, sb.append(message).toString())
    }

    @JvmStatic
    inline fun logThrowable(msg: String, tag: String, t: Throwable) {
        // The throwable is joined by its toString, which gives its class and message; no stack
        // trace is passed to Log.e.
        Log.e(tag, msg + t)
    }

    @JvmStatic
    fun jsonTokenName(type: Int): String =
        when (type) {
            // Codes 1 to 10 map to names; any other code, 0 included, returns lowercase "null",
            // distinct from code 9's "NULL".
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
}
