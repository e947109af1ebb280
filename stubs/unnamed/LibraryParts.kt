// Stand-ins for the protobuf, Tink, Coil, Material3 carousel and Kotlin collection pieces that SharedHelpers calls by renamed names.
package unnamed

import com.google.crypto.tink.subtle.EllipticCurves
import com.google.protobuf.InvalidProtocolBufferException
import kotlin.math.max

class ProtocolParseException(message: String) : InvalidProtocolBufferException(message) {
    companion object {
        @JvmStatic fun negativeSize() = ProtocolParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
        /**
         * Protobuf's message goes on to name a truncated input or an embedded message that
         * misreported its length as the likely cause, but this one stops short.
         */
        @JvmStatic fun truncatedMessage() = ProtocolParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.")
        @JvmStatic fun parseFailure() = ProtocolParseException("Failed to parse the message.")
    }
}

/** The values a decoder step hands back beside the new position. */
class ParseRegisters {
    @JvmField var intValue = 0
    @JvmField var longValue = 0L
    @JvmField var objectValue: Any? = null
    @JvmField var recursionDepth = 0
}

/** A message type's parser, handed in by the generated message code. */
interface MessageSchema {
    fun newInstance(): Any
    fun makeImmutable(message: Any)
    fun mergeFrom(message: Any, bytes: ByteArray, from: Int, to: Int, registers: ParseRegisters)
}

abstract class MessageSchemaImpl : MessageSchema {
    abstract fun parseMessage(message: Any, bytes: ByteArray, from: Int, to: Int, endGroupTag: Int, registers: ParseRegisters): Int
}

class IntProtoList : AbstractProtoList<Any?>(10) {
    fun addInt(value: Int) { add(value) }
}

object CurveSpecs {
    @JvmField val smallCurve = EllipticCurves.getNistP256Params()
    @JvmField val mediumCurve = EllipticCurves.getNistP384Params()
    @JvmField val largeCurve = EllipticCurves.getNistP521Params()
}

abstract class Dimension
class PixelDimension(@JvmField val px: Int) : Dimension()
object UndefinedDimension : Dimension()
enum class ScaleMode { FILL, FIT }

data class SizeSpec(@JvmField val width: Dimension, @JvmField val height: Dimension) {
    companion object { @JvmField val original = SizeSpec(UndefinedDimension, UndefinedDimension) }
}

class IndexRange(private val first: Int, private val endExclusive: Int) : Iterable<Int> {
    override fun iterator() = IndexRangeIterator(first, endExclusive)
}

class IndexRangeIterator(private var next: Int, private val endExclusive: Int) : Iterator<Int> {
    @JvmField var hasNext = next < endExclusive
    override fun hasNext() = hasNext
    override fun next() = nextInt()
    fun nextInt(): Int {
        if (!hasNext) throw NoSuchElementException()
        val value = next++
        hasNext = next < endExclusive
        return value
    }
}

object ListUtils {
    @JvmStatic fun first(list: List<*>) = list.first()
    @JvmStatic fun last(list: List<*>) = list.last()
    @JvmStatic fun toMutableList(items: Collection<*>) = ArrayList(items)
}

object MathHelpers {
    /**
     * Compose computes (1 - fraction) * start + fraction * stop. This form can round differently:
     * with start 1e8, stop 1 and fraction 1, stop - start rounds to -1e8 in float, so the result
     * is 0, not 1.
     */
    @JvmStatic fun lerp(start: Float, stop: Float, fraction: Float) = start + (stop - start) * fraction
}

enum class ColorRole { OnSecondaryContainer, SecondaryContainer, Secondary, OnSurfaceVariant }

class TaggedValue(@JvmField val value: Any?, @JvmField val tag: Byte)
class PoolSource
class Pool(@JvmField val source: PoolSource)
class CodecLambda(@JvmField val kind: Byte)

object FloatLists { @JvmField val defaultCapacity = 16 }

class FloatList {
    @JvmField var values = FloatArray(FloatLists.defaultCapacity)
    var size = 0
        private set
    fun add(value: Float) {
        if (size == values.size) values = values.copyOf(max(1, size * 2))
        values[size++] = value
    }
    fun get(index: Int): Float {
        if (index !in 0 until size) throw IndexOutOfBoundsException("Index $index, size $size")
        return values[index]
    }
}

class Keyline(
    @JvmField val size: Float, @JvmField val offset: Float, @JvmField val unadjustedOffset: Float, @JvmField val isFocal: Boolean,
    @JvmField val isAnchor: Boolean, @JvmField val isPivot: Boolean, @JvmField val cutoff: Float
)

class PendingKeyline(@JvmField val size: Float, @JvmField val isAnchor: Boolean)

class KeylineList(@JvmField val keylines: List<Keyline>) : List<Keyline> by keylines {
    @JvmField val pivotIndex = keylines.indexOfFirst { it.isPivot }
}

object KeylineListBuilder {
    /**
     * Lays the items side by side, [spacing] apart, the pivot centred on [pivotOffset]; an item's
     * cutoff is how much of it lies outside 0..[mainAxisSize].
     */
    @JvmStatic
    fun build(pivotIndex: Int, pivotOffset: Float, firstFocal: Int, lastFocal: Int, focalSize: Float, mainAxisSize: Float, spacing: Float, pending: List<*>): ArrayList<Keyline> {
        val items = pending.map { it as PendingKeyline }
        val centres = FloatArray(items.size)
        centres[pivotIndex] = pivotOffset
        for (i in pivotIndex - 1 downTo 0) centres[i] = centres[i + 1] - items[i + 1].size / 2 - spacing - items[i].size / 2
        for (i in pivotIndex + 1 until items.size) centres[i] = centres[i - 1] + items[i - 1].size / 2 + spacing + items[i].size / 2
        return items.mapIndexedTo(ArrayList()) { i, p ->
            val c = centres[i]
            val cutoff = max(0f, p.size / 2 - c) + max(0f, c + p.size / 2 - mainAxisSize)
            Keyline(p.size, c, c, i in firstFocal..lastFocal, p.isAnchor, i == pivotIndex, cutoff)
        }
    }
}
