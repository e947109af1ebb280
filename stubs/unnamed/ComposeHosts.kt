// Stand-ins for the Compose UI, foundation, material3, Coil and activity-compose parts the scan screen calls (and two R8 short-name hosts of Kotlin and ads-SDK helpers); each hands on to the Compose stand-in.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** launch with defaults, for a startup job: the new coroutine runs the job on its scope. */
object StartupJobs {
    @JvmStatic fun launch(scope: CoroutineScope, context: Any?, start: Any?, block: AppStartupCoroutine, mask: Int) = scope.launch { block.invoke(this) }
}

/** GridCells.Adaptive(230 dp). */
class AdaptiveCells { @JvmField val minSize = 230f }

/** The items a lazy grid's content adds, each a composable of its item. */
class GridScope(@JvmField val composer: Composer) {
    @JvmField val items = ArrayList<() -> Unit>()
    fun items(list: List<*>, content: (Any?) -> Unit) { for (item in list) items.add { content(item) } }
}

object LazyGrids {
    /** LazyVerticalGrid: every item, in as many columns of the minimum size as the grid's own width holds. */
    @JvmStatic
    fun lazyVerticalGrid(cells: AdaptiveCells, modifier: ModifierChain, state: Any?, padding: Any?, reverse: Any?, spacing: SpacedAligned, horizontal: Any?, userScroll: Boolean,
          fling: Any?, content: Function1<Any?, Any?>, composer: Composer, changed: Int) {
        val scope = GridScope(composer)
        content.invoke(scope)
        val grid = LayoutNode().apply { policy = cells }
        grid.modifier = modifier.then(ScrollElement(composer.remember { ScrollPosition() })).then(LayoutModifiers.fillMaxWidth)
        composer.emit(grid) { for (item in scope.items) composer.emit(LayoutNode()) { item() } }
    }
}

/** A lazy grid's view: its items in as many columns of [minDp] as its own width holds, each row as tall as its tallest item. */
class GridCellsView(context: Context, private val minDp: Float) : FrameLayout(context) {
    private var columns = 1

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val width = MeasureSpec.getSize(widthSpec)
        columns = maxOf(1, (width / resources.displayMetrics.density / minDp).toInt())
        val cell = MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) getChildAt(i).measure(cell, MeasureSpec.UNSPECIFIED)
        setMeasuredDimension(width, rows().sumOf { row -> row.maxOf { it.measuredHeight } })
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var y = 0
        for (row in rows()) {
            row.forEachIndexed { i, c -> c.layout(i * c.measuredWidth, y, (i + 1) * c.measuredWidth, y + c.measuredHeight) }
            y += row.maxOf { it.measuredHeight }
        }
    }

    private fun rows() = (0 until childCount).map { getChildAt(it) }.chunked(columns)
}

/** RowScope/ColumnScope.weight. */
class LayoutWeightElement(@JvmField val weight: Float, @JvmField val fill: Boolean) : ModifierChain

/** RowScope.align(CenterVertically). */
class CenterVerticallyElement : ModifierChain by WrapContentElement(Orientation.Vertical, AlignmentFunction(LayoutStatics.verticalCenter, 0), LayoutStatics.verticalCenter)

/** Box measure policy: children without an alignment of their own go where [align] puts them. */
class BoxPolicy(@JvmField val align: Align)
object BoxPolicies { @JvmStatic fun create(align: Align, propagateMinConstraints: Boolean) = BoxPolicy(align) }

/** Arrangement.spacedBy(space), either way. */
class SpacedAligned(@JvmField val space: Float, rtlMirror: Boolean, alignment: SpacingAlignment) : Arrangement(Gravity.TOP or Gravity.START)
class SpacingAlignment(kind: Byte)

/** BoxScope: align and matchParentSize. */
class BoxScope {
    fun align(align: Align) = WrapContentElement(Orientation.Both, AlignmentFunction(align, 0), align)
    fun matchParentSize() = FillElement(Orientation.Both)
    companion object { @JvmField val INSTANCE = BoxScope() }
}


/** BoxWithConstraints' scope: the width it may take. */
class BoxConstraints(@JvmField val maxWidthDp: Float)

object Boxes {
    /** BoxWithConstraints, its maximum width being the screen's. */
    @JvmStatic
    fun boxWithConstraints(modifier: ModifierChain, align: Any?, content: Any?, composer: Composer, changed: Int) {
        val config = composer.consume(PlatformLocals.configuration) as Configuration
        composer.emit(LayoutNode().apply { policy = BoxPolicy(LayoutStatics.topStart); this.modifier = modifier }) {
            (content as ComposeFunction3).invoke(BoxConstraints(config.screenWidthDp.toFloat()), composer, 0)
        }
    }
}

/** A colour value: ARGB packed as the stand-in packs colours. */
class ComposeColor(@JvmField val value: Long) {
    companion object {
        @JvmField val black = Colors.of(0xFF000000L)
        @JvmField val white = Colors.of(0xFFFFFFFFL)
        @JvmStatic fun copy(alpha: Float, color: Long) = Colors.of(((alpha * 255).toLong() shl 24) or (Colors.argb(color).toLong() and 0xFFFFFFL))
    }
}

class CardColors(@JvmField val containerColor: Long)
object CardDefaults { @JvmStatic fun cardColors(containerColor: Long, composer: Composer) = CardColors(containerColor) }

/** Shapes: the renderer draws none, so each is a plain one. */
object e93 { @JvmField val a = object : Shape {} }
object co1 { @JvmField val q = object : Shape {} }
/** Material3's Shapes: the two the scan screen reads. */
class Shapes { @JvmField val small = object : Shape {}; @JvmField val medium = object : Shape {} }
object ShapeKeys { @JvmField val current = LocalKey { Shapes() } }


object ProgressIndicators {
    /** LinearProgressIndicator with its progress (0..1) read from [progress]. */
    @JvmStatic
    fun linear(progress: Function0<*>, modifier: ModifierChain, color: Long, trackColor: Long, strokeCap: Int, gap: Float, drawStop: Any?, composer: Composer, changed: Int) {
        val value = ((progress.invoke() as Float) * 100).toInt()
        composer.emit(leaf(modifier) { ProgressBar(it, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100; this.progress = value } })
    }
}

object Cards {
    /** Card: its content in a column on the container colour; clickable only when enabled. */
    @JvmStatic
    fun card(onClick: Function0<*>, modifier: ModifierChain, enabled: Boolean, shape: Any?, colors: CardColors, border: Any?, content: Any?, composer: Composer, changed: Int) {
        val card = LayoutNode().apply { policy = ColumnPolicy(Arrangements.columnTop, LayoutStatics.horizontalStart) }
        card.modifier = modifier.then(BackgroundElement(colors.containerColor)).let { if (enabled) it.then(ClickElement(true) { onClick.invoke() }) else it }
        composer.emit(card) { (content as ComposeFunction3).invoke(ColumnReceiver, composer, 0) }
    }
}

/** ImageRequest.Builder: the data and whether a video frame is wanted. */
class ImageRequestBuilder(private val context: Context) {
    @JvmField var data: Any? = null
    @JvmField var videoFrame = false
    fun build() = ImageRequest(context, data, videoFrame)
}

/** The request asks for a video's frame. */
object ImageRequests { @JvmStatic fun videoFrame(builder: ImageRequestBuilder) = builder.apply { videoFrame = true } }

class ImageRequest(@JvmField val context: Context, @JvmField val data: Any?, @JvmField val videoFrame: Boolean)

/** ImageLoader: decodes the file, or a video's first frame, to a thumbnail; null when it can't. */
class ImageLoader {
    fun load(request: ImageRequest): Bitmap? = try {
        val path = (request.data as java.io.File).path
        if (request.videoFrame) MediaMetadataRetriever().run { try { setDataSource(path); frameAtTime } finally { release() } }
        else BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = 4 })
    } catch (e: Exception) {
        null
    }
}

object SingletonImageLoader {
    private val loader = ImageLoader()
    @JvmStatic fun get(context: Context) = loader
}

class EqualityDelegate
object EqualityDelegateKeys { @JvmField val current = LocalKey { EqualityDelegate() } }

/** AsyncImageState: the model, its equality and the loader. */
class AsyncImageState(@JvmField val equality: EqualityDelegate, @JvmField val request: ImageRequest, @JvmField val loader: ImageLoader)

/** ColorPainter. */
class ColorPainter(@JvmField val color: Long)

object la0 { @JvmField val a = Any() }

/** ActivityResultContracts: 0 RequestMultiplePermissions, 1 StartActivityForResult. */
class ActivityResultContract(@JvmField val kind: Byte)

/** The launcher rememberLauncherForActivityResult gives: it starts the request; the activity's answer comes back through [deliver]. */
class ActivityResultLauncher(private val activity: Activity?, private val contract: ActivityResultContract) {
    @JvmField var callback: Function1<Any?, Any?>? = null

    fun launch(input: Any?) {
        val code = 0x6000 + pending.size % 0x1000
        pending[code] = this
        if (contract.kind.toInt() == 0) activity?.requestPermissions(input as Array<String>, code)
        else activity?.startActivityForResult(input as Intent, code)
    }

    companion object {
        private val pending = HashMap<Int, ActivityResultLauncher>()

        /** A permission answer is a map of each permission to whether it was granted; any other is the result code. */
        @JvmStatic
        fun deliver(requestCode: Int, permissions: Array<String>?, grants: IntArray?, resultCode: Int) {
            val launcher = pending.remove(requestCode) ?: return
            val result: Any = if (launcher.contract.kind.toInt() == 0) permissions!!.indices.associate { permissions[it] to (grants!![it] == PackageManager.PERMISSION_GRANTED) } else resultCode
            launcher.callback?.invoke(result)
        }

        @JvmStatic
        fun rememberLauncherForActivityResult(contract: ActivityResultContract, callback: Function1<Any?, Any?>, composer: Composer): ActivityResultLauncher {
            val context = composer.consume(PlatformLocals.context)
            return composer.remember { ActivityResultLauncher(context as? Activity, contract) }.also { it.callback = callback }
        }
    }
}


/** AsyncImage: the loaded thumbnail, cropped to the box, or the error painter's colour. */
object AsyncImages {
    @JvmField val defaultTransform: Function1<Any?, Any?> = { it }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun asyncImage(model: AsyncImageState, description: String?, modifier: ModifierChain, transform: Any?, onState: Any?, contentScale: Any?, composer: Composer, changed: Int) =
        show(model, modifier, transform as Function1<Any?, Any?>, composer)

    fun show(model: AsyncImageState, modifier: ModifierChain, transform: Function1<Any?, Any?>, composer: Composer) {
        val shown = transform.invoke(model.loader.load(model.request))
        composer.emit(leaf(modifier) { ctx ->
            ImageView(ctx).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                if (shown is Bitmap) setImageBitmap(shown) else if (shown is ColorPainter) setBackgroundColor(Colors.argb(shown.color))
            }
        })
    }
}
