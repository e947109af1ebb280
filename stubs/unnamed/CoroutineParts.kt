// Stand-in for the kotlinx.coroutines internals that SharedHelpers calls by renamed names; each hands its work on to kotlinx.coroutines.
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.newCoroutineContext

enum class StartMode(@JvmField val start: CoroutineStart) {
    DEFAULT(CoroutineStart.DEFAULT), LAZY(CoroutineStart.LAZY), ATOMIC(CoroutineStart.ATOMIC), UNDISPATCHED(CoroutineStart.UNDISPATCHED)
}

internal fun CoroutineScopeFlow.asBlock() = this as suspend Any?.() -> Any?

/** launch's coroutine: an uncaught failure goes to the context's exception handler. */
open class UpdateJob(context: CoroutineContext, active: Boolean) : AbstractCoroutine<Any?>(context, true, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
    fun start(mode: StartMode, receiver: Any?, block: CoroutineScopeFlow) = start(mode.start, receiver, block.asBlock())
}

class LazyUpdateJob(context: CoroutineContext, private val block: CoroutineScopeFlow) : UpdateJob(context, false) {
    override fun onStart() = block.asBlock().startCoroutine(this, this)
}

/** async's coroutine: its result or failure is kept for await(). */
class DeferredJob(context: CoroutineContext, active: Boolean) : UpdateJob(context, active) {
    private val result = CompletableDeferred<Any?>()
    override fun handleJobException(exception: Throwable) = false
    override fun onCompleted(value: Any?) { result.complete(value) }
    override fun onCancelled(cause: Throwable, handled: Boolean) { result.completeExceptionally(cause) }
    suspend fun await() = result.await()
}

object ContextUtils {
    @JvmStatic fun newContext(scope: CoroutineScope, context: CoroutineContext) = scope.newCoroutineContext(context)
    @JvmStatic fun combine(context: CoroutineContext, added: CoroutineContext, isNewCoroutine: Boolean) = context.newCoroutineContext(added)
}

/** The coroutine of a withContext block that runs in place: its completion resumes the caller. */
open class ScopedContinuation(@JvmField val uCont: Continuation<Any?>, context: CoroutineContext) : Continuation<Any?>, CoroutineScope {
    override val context = context
    override val coroutineContext get() = context
    override fun resumeWith(result: kotlin.Result<Any?>) = uCont.resumeWith(result)
}

/**
 * Unlike kotlinx.coroutines' UndispatchedCoroutine, it restores no saved thread-context elements
 * when the caller resumes; it only keeps the context.
 */
class UndispatchedCoroutine(uCont: Continuation<Any?>, context: CoroutineContext) : ScopedContinuation(uCont, context) {
    @JvmField val savedContext = context
}

class CompletedExceptionally(@JvmField val exception: Throwable)
class DispatchException(@JvmField val wrapped: Throwable) : Exception(wrapped)

/** withContext's coroutine on another dispatcher: decision 0 undecided, 1 suspended, 2 resumed. */
class DispatchedCoroutine(uCont: Continuation<Any?>, context: CoroutineContext) : ScopedContinuation(uCont, context) {
    @Volatile @JvmField var decision = 0
    private var state: Any? = null
    fun stateValue() = state

    override fun resumeWith(result: kotlin.Result<Any?>) {
        state = result.exceptionOrNull()?.let { CompletedExceptionally(it) } ?: result.getOrNull()
        while (true) {
            if (decision == 1) return uCont.intercepted().resumeWith(result)
            if (UnsafeAccess.unsafe.compareAndSwapInt(this, stateOffset, 0, 2)) return
        }
    }

    companion object {
        @JvmField val stateOffset = UnsafeAccess.unsafe.objectFieldOffset(DispatchedCoroutine::class.java.getDeclaredField("decision"))
    }
}

object DispatchHelpers {
    /**
     * Resumes in place with no cancellation check or dispatch, unlike kotlinx.coroutines'
     * resumeCancellableWith, which dispatches when needed and fails a cancelled job's
     * continuation.
     */
    @JvmStatic fun resumeCancellable(continuation: Any?, value: Any?) = (continuation as Continuation<Any?>).resumeWith(kotlin.Result.success(value))
}

object StateUnboxing {
    /**
     * Returns the state unchanged; kotlinx.coroutines' unboxState unwraps an IncompleteStateBox to
     * its inner state.
     */
    @JvmStatic fun unbox(state: Any?) = state
}

object ThreadContextUtils {
    private fun elements(context: CoroutineContext) =
        context.fold(ArrayList<ThreadContextElement<Any?>>()) { list, e -> if (e is ThreadContextElement<*>) list.add(e as ThreadContextElement<Any?>); list }

    /** Installs the context's thread-local elements; the token holds the values they replaced. */
    @JvmStatic fun update(context: CoroutineContext, countOrElement: Any?): Any = elements(context).map { it to it.updateThreadContext(context) }

    @JvmStatic fun restore(context: CoroutineContext, token: Any?) =
        (token as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed().forEach { (e, old) -> e.restoreThreadContext(context, old) }
}

class ContextFoldLambda(private val kind: Byte) : Function2<Any?, Any?, Any?> {
    /** Whether any element of the context is copied into child coroutines. */
    override fun invoke(found: Any?, element: Any?) = found as Boolean || element is CopyableThreadContextElement<*>
}

interface FlowSource : Flow<Any?>

/** A flow collected through a buffer of [capacity] in [context]. */
class BufferedFlow(@JvmField val capacity: Int, @JvmField val policy: BufferOverflow, @JvmField val context: CoroutineContext, @JvmField val source: Flow<Any?>) : FlowSource {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.buffer(capacity, policy).flowOn(context).collect(collector)

    companion object {
        /** Fuses a further buffer into this one: a dropping policy replaces it, else the capacities add up. */
        @JvmStatic
        fun fuse(flow: BufferedFlow, context: CoroutineContext?, capacity: Int, policy: BufferOverflow, mask: Int): BufferedFlow {
            val ctx = flow.context + (if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context)
            if (policy != BufferOverflow.SUSPEND) return BufferedFlow(capacity, policy, ctx, flow.source)
            // Sums with no overflow guard, unlike kotlinx.coroutines' ChannelFlow.fuse, which
            // turns a negative sum into Channel.UNLIMITED; here Int.MAX_VALUE plus 1 wraps
            // negative. OPTIONAL_CHANNEL (-3) is not special-cased either.
            val sum = when {
                flow.capacity == -2 -> capacity
                capacity == -2 -> flow.capacity
                else -> flow.capacity + capacity
            }
            return BufferedFlow(sum, flow.policy, ctx, flow.source)
        }
    }
}

object LocalMaps {
    /** The values a provider group gives: each that may override, or that the parent lacks, in its updated state. */
    @JvmStatic
    fun mergeProvidedValues(values: Array<ProvidedValue>, parent: LocalMap, previous: LocalMap): LocalMap {
        var map = LocalMap.empty
        for (v in values) if (v.canOverride || !parent.containsKey(v.local)) map = map.with(v.local, v.local.updatedState(v, previous.holder(v.local)))
        return map
    }
    @JvmStatic fun intercepted(continuation: Any?) = (continuation as Continuation<Any?>).intercepted()
    @JvmStatic fun createContinuation(receiver: Any?, completion: Any?, block: CoroutineScopeFlow) =
        block.asBlock().createCoroutineUnintercepted(receiver, completion as Continuation<Any?>)
}
