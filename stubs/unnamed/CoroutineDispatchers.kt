// Stand-ins for kotlinx.coroutines' dispatcher internals: the dispatcher key, Unconfined, LimitedDispatcher
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class AbstractKey(@JvmField val baseKey: CoroutineContext.Key<*>, @JvmField val safeCast: (Any?) -> Any?) : CoroutineContext.Key<CoroutineContext.Element>

class KeyFactory(kind: Byte) : (Any?) -> Any? {
    override fun invoke(element: Any?): Any? = element as? AbstractDispatcher
}

object DispatchHelper {
    @JvmStatic
    fun dispatchYield(dispatcher: AbstractDispatcher, context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
}

object UnconfinedDispatcher : AbstractDispatcher() {
    override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
}

/**
 * Parallelism is not checked here. With 0, nothing is ever dispatched, so blocks stay queued.
 * Whether kotlinx.coroutines rejects such a value in this constructor is not shown.
 */
class LimitedDispatcher(private val dispatcher: AbstractDispatcher, private val parallelism: Int, private val name: String?) : AbstractDispatcher() {
    private val queue = ArrayDeque<Runnable>()
    private var running = 0

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        synchronized(queue) {
            queue.addLast(block)
            if (running == parallelism) return
            running++
        }
        dispatcher.dispatch(this, ::drain)
    }

    override fun <T> interceptContinuation(continuation: Continuation<T>) = object : Continuation<T> by continuation {
        override fun resumeWith(result: kotlin.Result<T>) = dispatch(context, Runnable { continuation.resumeWith(result) })
    }

    private fun drain() {
        while (true) {
            val block = synchronized(queue) { queue.removeFirstOrNull().also { if (it == null) running-- } } ?: return
            // A throwing block escapes drain here, leaving running raised and later blocks queued.
            // kotlinx.coroutines' worker instead catches each task's failure and passes it to
            // handleCoroutineException.
            block.run()
        }
    }

    override fun toString() = name ?: "$dispatcher.limitedParallelism($parallelism)"
}
