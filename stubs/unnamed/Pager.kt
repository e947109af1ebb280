// Stand-in for Compose foundation's PagerState and its scroll scope: pages of one size, one page per viewport, scrolled by a position in pixels.
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

typealias ScrollAnimationSpec = FloatSpec

enum class ScrollOrientation { Vertical, Horizontal }

/** SnapPosition.Start: a resting page starts at the viewport's start. */
object SnapStart {
    fun offsetFor(page: Int, layoutSize: Int) = 0
}

class PagerLayoutInfo(@JvmField val pageSize: Int, @JvmField val pageSpacing: Int) {
    @JvmField val orientation = ScrollOrientation.Horizontal
    @JvmField val snapPosition = SnapStart
    @JvmField val beforeContentPadding = 0
    @JvmField val afterContentPadding = 0
    fun viewportSize() = pageSize
}

class PageTarget {
    @JvmField var page = -1
    fun setIntValue(value: Int) { page = value }
}

class PagerScrollState(@JvmField val pageCount: Int, pageSize: Int, pageSpacing: Int = 0) {
    private val layout = PagerLayoutInfo(pageSize, pageSpacing)
    @JvmField var position = 0f
    @JvmField val animationTargetPage = PageTarget()
    val currentPage get() = coercePage(Math.round(position / pageSpan()))
    val currentPageOffsetFraction get() = position / pageSpan() - currentPage

    fun pageSpan() = (layout.pageSize + layout.pageSpacing).toFloat()
    fun coercePage(page: Int) = if (pageCount == 0) 0 else page.coerceIn(0, pageCount - 1)
    fun snapTo(offsetFraction: Float, page: Int, forceRemeasure: Boolean) { position = (coercePage(page) + offsetFraction) * pageSpan() }
    fun startPage() = currentPage
    fun layoutExtent() = layout.viewportSize()
    fun layoutInfo() = layout

    /** Moves by [delta] pixels within the pages; returns what was consumed. */
    fun scrollBy(delta: Float): Float {
        val old = position
        position = (position + delta).coerceIn(0f, maxOf(0, pageCount - 1) * pageSpan())
        return position - old
    }

    suspend fun scroll(block: BinaryFunction) {
        suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(ScrollScopeHandle(this), it) }
    }
}

class ScrollScopeHandle(@JvmField val state: PagerScrollState)

class PagerScrollScope(@JvmField val handle: ScrollScopeHandle, @JvmField val state: PagerScrollState, kind: Int) {
    fun lastVisibleIndex() = state.currentPage
}

class FloatHolder { @JvmField var value = 0f }

/** Each animation frame scrolls by the part of the value not yet consumed. */
class ScrollDeltaCallback(private val consumed: FloatHolder, private val scope: PagerScrollScope, kind: Int) {
    fun onFrame(value: Float) { consumed.value += scope.handle.state.scrollBy(value - consumed.value) }
}

object AnimationSupport {
    /** Animates 0 to [target] with [spec], one frame every 16 ms. */
    fun animateValue(target: Float, spec: ScrollAnimationSpec, callback: ScrollDeltaCallback, cont: ContinuationRef, mask: Int): Any? =
        suspend {
            val duration = spec.getDurationNanos(0f, target, 0f)
            val start = System.nanoTime()
            while (System.nanoTime() - start < duration) {
                callback.onFrame(spec.getValueFromNanos(System.nanoTime() - start, 0f, target, 0f))
                delay(16)
            }
            callback.onFrame(target)
        }.startCoroutineUninterceptedOrReturn(cont)
}

typealias ChannelSink = SendChannel<Any?>

/** Collects from Java-style code that passes its own continuation. */
fun FlowSource.collect(collector: FlowCollector<Any?>, cont: ContinuationRef): Any? =
    suspend { collect(collector) }.startCoroutineUninterceptedOrReturn(cont)

/** combine's per-flow collector: each value goes to the channel tagged with the flow's index. */
class IndexedCollector(private val channel: ChannelSink, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = channel.send(IndexedValue(index, value))
}

typealias TernaryFunction = (Any?, Any?, Any?) -> Any?

object RangeSupport {
    fun coerceIn(value: Int, min: Int, max: Int) = value.coerceIn(min, max)
}

typealias ProducerScopeRef = kotlinx.coroutines.channels.ProducerScope<Any?>

class ItemBatch(@JvmField val items: List<Any?>)

object CoroutineLaunchSupport {
    fun async(scope: CoroutineScopeRef, context: Any?, start: Any?, block: suspend (CoroutineScopeRef) -> Any?, mask: Int) = scope.async { block(this) }
}

object AwaitSupport {
    @Suppress("UNCHECKED_CAST")
    fun awaitAll(tasks: ArrayList<Any?>, cont: ContinuationRef): Any? =
        suspend { (tasks as List<Deferred<Any?>>).awaitAll() }.startCoroutineUninterceptedOrReturn(cont)
}
