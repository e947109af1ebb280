// Stand-in for Compose layout internals that the layout fragments use: constraints, measure scope, placeables, placement and alignment.
package unnamed

import android.graphics.Rect
import android.view.Gravity

enum class LayoutDirection { Ltr, Rtl }

/** Constraints packed 16 bits each: min width, max width, min height, max height; 0xFFFF is unbounded. */
object ConstraintPacking {
    @JvmStatic fun pack(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        (field(minWidth) shl 48) or (field(maxWidth) shl 32) or (field(minHeight) shl 16) or field(maxHeight)
    private fun field(value: Int) = if (value == Int.MAX_VALUE) 0xFFFFL else value.toLong()
}

object ConstraintBits {
    @JvmStatic fun minWidth(constraints: Long) = field(constraints, 48)
    @JvmStatic fun maxWidth(constraints: Long) = field(constraints, 32)
    @JvmStatic fun minHeight(constraints: Long) = field(constraints, 16)
    @JvmStatic fun maxHeight(constraints: Long) = field(constraints, 0)
    private fun field(constraints: Long, shift: Int) = ((constraints ushr shift) and 0xFFFFL).toInt().let { if (it == 0xFFFF) Int.MAX_VALUE else it }
}

/** A measured child: its size, and the position placement gives it. */
open class PlacedItem(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField var x = 0
    @JvmField var y = 0
}

/** A child to measure; a box child may carry its own alignment. */
interface MeasureTarget {
    fun measure(constraints: Long): PlacedItem
    val boxAlignment: Align? get() = null
}

class PlaceScope {
    /** Places the item at a packed offset (x high, y low). */
    fun place(item: PlacedItem, offset: Long) {
        item.x = (offset shr 32).toInt()
        item.y = offset.toInt()
    }
}

class MeasureOutcome(@JvmField val width: Int, @JvmField val height: Int, @JvmField val alignmentLines: Map<*, *>, private val placement: (PlaceScope) -> Unit) {
    fun placeChildren(scope: PlaceScope) = placement(scope)
}

/** The measure scope: its layout direction, and the result a layout of a given size gives. */
interface LayoutContext {
    fun getLayoutDirection(): LayoutDirection
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: (PlaceScope) -> Unit) = MeasureOutcome(width, height, alignmentLines, placement)
}

interface MeasuringNode {
    fun measure(measure: LayoutContext, measurable: MeasureTarget, constraints: Long): MeasureOutcome
}

/** Wrap-content placement: the child goes where the node's alignment puts it in the space it leaves. */
class WrapPlacement(
    private val node: OrientedLayoutNode, private val width: Int, private val placeable: PlacedItem, private val height: Int, private val scope: LayoutContext
) : (PlaceScope) -> Unit {
    override fun invoke(placement: PlaceScope) {
        val space = ((width - placeable.width).toLong() shl 32) or ((height - placeable.height).toLong() and 0xFFFFFFFFL)
        placement.place(placeable, node.alignment.invoke(space, scope.getLayoutDirection()))
    }
}

class IntHolder(@JvmField var value: Int)
class ValueBox(@JvmField var value: Align)

object LayoutHelper {
    /** Box placement: the child's own alignment, else the box's, within the box's size. */
    @JvmStatic
    fun placeChild(scope: PlaceScope, placeable: PlacedItem, measurable: MeasureTarget, direction: LayoutDirection, boxWidth: Int, boxHeight: Int, alignment: Align) =
        scope.place(placeable, offset(measurable.boxAlignment ?: alignment, placeable.width, placeable.height, boxWidth, boxHeight, direction))

    /** Where an item of the given size goes in a space, by the alignment's gravity; packed x high, y low. */
    fun offset(align: Align, width: Int, height: Int, spaceWidth: Int, spaceHeight: Int, direction: LayoutDirection): Long {
        val out = Rect()
        Gravity.apply(align.gravity, width, height, Rect(0, 0, spaceWidth, spaceHeight), out, direction.ordinal)
        return (out.left.toLong() shl 32) or (out.top.toLong() and 0xFFFFFFFFL)
    }
}

interface ItemScope
interface ScaleProvider {
    fun getScaleX(): Float
    fun getScaleY(): Float
}

interface MetricInterface

/** Window-inset rulers of one name. */
class MetricValue(private val name: String) {
    override fun toString() = name
}

/** Wrap-content's alignment: the child's offset in the free space (packed width high, height low); a one-axis alignment leaves the other at 0. */
fun AlignmentFunction.invoke(space: Long, direction: LayoutDirection): Long {
    val offset = LayoutHelper.offset(align as Align, 0, 0, (space shr 32).toInt(), space.toInt(), direction)
    return when (align) {
        is HorizontalAlign -> offset and -0x100000000L
        is VerticalAlign -> offset and 0xFFFFFFFFL
        else -> offset
    }
}
