// Stand-in for Compose UI graphics that the drawing fragments use: draw context and transform on an Android canvas, paint, vector painter and path nodes.
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlin.math.roundToInt

interface Density
interface Stroke
interface Outline
interface Shape

/** Sizes and offsets pack two floats: x or width in the high 32 bits, y or height in the low. */
data class Size(@JvmField val packedValue: Long)

object Compose {
    @JvmStatic fun mutableStateOf(value: Any?): MutableState<Any?> = androidx.compose.runtime.mutableStateOf(value)
    @JvmStatic fun rememberUpdatedState(value: Any?, composer: Composer): State<Any?> = composer.remember { mutableStateOf(value) }.also { it.value = value }
}

/** The canvas drawn on, its size, and the transform that acts on that canvas. */
class DrawContext(private val canvas: Canvas, private var size: Long) {
    @JvmField val transform = DrawTransform(canvas)
    fun getCanvas() = canvas
    fun getSize() = size
    fun setSize(size: Long) {
        this.size = size
    }
}

class DrawTransform(private val canvas: Canvas) {
    /** Scales about the pivot (a packed offset). */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val x = Float.fromBits((pivot ushr 32).toInt())
        val y = Float.fromBits(pivot.toInt())
        canvas.translate(x, y)
        canvas.scale(scaleX, scaleY)
        canvas.translate(-x, -y)
    }
}

/** A solid colour brush (Compose colour: ARGB in the high 32 bits). */
class PaintSpec(@JvmField val color: Long)

/** How shapes are drawn; the fragments only fill. */
open class DrawStyle

object Defaults {
    @JvmField val DEFAULT = DrawStyle()
}

class ColorFilter(@JvmField val filter: android.graphics.ColorFilter)

/** The canvas draw scope behind a node's drawing: its canvas, size, and the paint for a brush. */
class DrawState(canvas: Canvas, private val size: Long) {
    @JvmField val canvasHolder = CanvasHolder(canvas)
    fun getSize() = size
    fun toPaint(brush: PaintSpec, style: DrawStyle, alpha: Float, colorFilter: Any?, blendMode: Int, filterQuality: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Colors.argb(brush.color)
        this.alpha = (Color.alpha(color) * alpha).roundToInt()
        this.colorFilter = (colorFilter as ColorFilter?)?.filter
    }
}

class CanvasHolder(canvas: Canvas) {
    @JvmField val canvas = RoundRectCanvas(canvas)
}

/** The canvas as the fragments call it: its drawArc takes a rectangle and two corner radii, and draws that rounded rectangle. */
class RoundRectCanvas(private val canvas: Canvas) {
    fun drawArc(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: Paint) =
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint)
}

class ArcScope(@JvmField val owner: DrawState)

/** A vector's group: filled paths (with ARGB colours) drawn in order; adding one tells the component. */
class VectorRoot {
    @JvmField val paths = ArrayList<Pair<Path, Int>>()
    var onChange: () -> Unit = {}
    fun addPath(path: Path, color: Int) {
        paths.add(path to color)
        onChange()
    }
}

/** The vector component: draws its group on the context's canvas with an alpha and colour filter, and reports its changes. */
class VectorPainter(root: VectorRoot) {
    @JvmField var invalidate: Function0<Unit>? = null
    @JvmField val filterState: MutableState<ColorFilter?> = mutableStateOf(null)
    private val root = root.also { it.onChange = { invalidate?.invoke() } }

    fun draw(scope: DrawScope, alpha: Float, filter: ColorFilter?) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.colorFilter = filter?.filter
        for ((path, color) in root.paths) {
            paint.color = color
            paint.alpha = (Color.alpha(color) * alpha).roundToInt()
            scope.getDrawContext().getCanvas().drawPath(path, paint)
        }
    }
}

/** The painter's invalidate callback: a write to its draw state, so that it draws again. */
class Function0Invalidate(private val painter: ImagePainter, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        painter.drawState.value = Unit
    }
}

/** A path node; the flag is the curve kind. */
abstract class PathCommand(@JvmField val kind: Int)

/** Scroll distance for an item at an offset of a given size in a container (the file names it Easing). */
fun interface Easing {
    fun ease(offset: Float, size: Float, containerSize: Float): Float
}
