// Stand-in for Compose runtime, UI and foundation internals that the fragments use: slot writer, value holders, map entries, owner view, scroll capture and bring-into-view scrolling.
package unnamed

import android.graphics.Rect
import android.view.MotionEvent
import android.view.ScrollCaptureSession
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.math.abs

interface NodeApplier
interface SlotBuffer
interface RememberTracker
interface OperationContext
interface ResolveScope
interface SettingItem
interface Identifier
abstract class BlendableBase

/** A recorded change to the slot table; ints and objects count its arguments, mask marks the defaulted ones. */
abstract class SlotOperation(ints: Int, objects: Int, mask: Int) {
    abstract fun reset(args: NodeApplier?, applier: SlotBuffer?, slots: SlotEditor, remembered: RememberTracker?, context: OperationContext?)
}

/** The slot writer's cursors over its group gap buffer: groups being inserted, current group and its end, gap length, slot cursor and end, node count. */
class SlotEditor(private val capacity: Int) {
    @JvmField var count = 0
    @JvmField var start = 0
    @JvmField var end = 0
    @JvmField var offset = 0
    @JvmField var index = 0
    @JvmField var limit = 0
    @JvmField var mark = 0
    fun capacity() = capacity

    /** Brings group marks up to date; this writer records none. */
    fun flush() {}
}

interface StateValueHolder {
    fun resolve(state: ResolveScope?): Any?
}

/** The trie iterator base: a buffer of keys and values, read pairwise from index. */
abstract class AbstractPairIterator : Iterator<Any?> {
    @JvmField var entries: Array<Any?> = emptyArray()
    @JvmField var index = 0
    override fun hasNext() = index < entries.size
}

/** The map that entries write through to. */
class OwnerMap(@JvmField val map: MutableMap<Any?, Any?>)

class BoundEntry(private val owner: OwnerMap, override val key: Any?, private var current: Any?) : MutableMap.MutableEntry<Any?, Any?> {
    override val value get() = current
    override fun setValue(newValue: Any?): Any? {
        val old = current
        current = newValue
        owner.map[key] = newValue
        return old
    }
}


/** Views over a scatter map or set, read by their iterators. */
class BitsetSource(val map: BitSetTable)
class ArrayTableSource(val set: BitSetTable)
class MapSource(val map: Any)

/** A map entry of a key and value; kind 1 is the read-only entry. */
class ResultItem(override val key: Any?, override val value: Any?, private val kind: Byte) : Map.Entry<Any?, Any?>

fun interface Task {
    fun invoke()
}

class TaskQueue : java.util.ArrayDeque<Task>()

/** The view that owns a composition: its root view, the tasks run outside a frame, and the pending hover exit. */
class AndroidOwner(private val root: View) {
    @JvmField val outOfFrameTasks = TaskQueue()
    @JvmField var hoverExitPending = false
    @JvmField var hoverExitEvent: MotionEvent? = null
    fun getRoot() = root
    fun sendHoverExit(event: MotionEvent) = root.dispatchGenericMotionEvent(event)

    companion object {
        /** Every view of the tree draws again. */
        @JvmStatic
        fun invalidateLayers(root: View) {
            root.invalidate()
            if (root is ViewGroup) for (i in 0 until root.childCount) invalidateLayers(root.getChildAt(i))
        }
    }
}

object CoroutineUtils {
    @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}

data class IntRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    fun toRect() = Rect(left, top, right, bottom)
}

/** Captures an area of the scrolling content into the session, answering the area captured. */
interface ScrollCaptureProvider {
    suspend fun capture(session: ScrollCaptureSession, area: IntRect): IntRect
}

interface MotionSpec

/** The distance still to scroll. */
class MotionState(@JvmField var value: Float)

enum class Priority { Default, UserInput, PreventUserInput }

/** Requests waiting until the content is in view: completed, or cancelled with a cause. */
class PendingRequests {
    private val waiting = ArrayList<CancellableContinuation<Unit>>()
    suspend fun await() = suspendCancellableCoroutine { waiting.add(it) }

    fun completeAll() {
        waiting.forEach { it.resume(Unit) }
        waiting.clear()
    }

    fun cancelAll(cause: Throwable?) {
        waiting.forEach { it.cancel(cause) }
        waiting.clear()
    }
}

/** One scroll at a time: a new one cancels a running one of no higher priority, and a higher one refuses it. */
class MotionMutex {
    private val mutex = Mutex()
    private var current: Pair<Priority, Job>? = null

    suspend fun mutate(priority: Priority, block: MotionBlock) = coroutineScope {
        val job = coroutineContext.job
        current?.let {
            if (it.first > priority) throw CancellationException("Current mutation had a higher priority")
            it.second.cancel()
        }
        current = priority to job
        try {
            mutex.withLock { block.run() }
        } finally {
            if (current?.second === job) current = null
        }
    }
}

/** The scrolling node that brings content into view: its scroll function, mutex, waiting requests and flags. */
class ScrollOwner(val scrollBy: (Float) -> Float) {
    var isRunning = false
    val mutex = MotionMutex()
    val pendingRequests = PendingRequests()
    var isTracking = false
}

/** The bring-into-view animation: scrolls the remaining distance frame by frame; a scroll not consumed in full cancels the animation job. */
class MotionBlock(private val state: MotionState, private val owner: ScrollOwner, private val spec: MotionSpec, private val offset: Long, private val job: Job) {
    suspend fun run() {
        while (state.value != 0f) {
            val delta = state.value
            val consumed = owner.scrollBy(delta)
            state.value = delta - consumed
            if (abs(consumed) < abs(delta)) job.cancel(CancellationException("Scroll animation cancelled because scroll was not consumed"))
            yield()
        }
    }
}

/** The restricted suspend lambda that a pointer scope runs: a suspend lambda base. */
abstract class RestrictedLambdaBase(completion: ContinuationRef) : SuspendLambdaBase(2, completion)

enum class PointerPass { Initial, Main, Final }

/** The pointer event scope of a gesture: events arrive in order, each telling whether any pointer is still down. */
class PointerAwaitScope {
    private val events = Channel<Boolean>(Channel.UNLIMITED)
    var pressed = false
        private set

    fun send(event: MotionEvent) {
        events.trySend(event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL)
    }

    suspend fun awaitPointerEvent(pass: PointerPass) {
        pressed = events.receive()
    }
}

object PointerSupport {
    /** Waits until no pointer is down; for coroutine bodies that pass their own continuation. */
    @JvmStatic
    fun awaitAllPointersUp(scope: PointerAwaitScope?, pass: PointerPass, cont: ContinuationRef): Any? =
        suspend { while (scope!!.pressed) scope.awaitPointerEvent(pass) }.startCoroutineUninterceptedOrReturn(cont)
}
