// Stand-in for kotlinx.coroutines' internal ChannelFlowBuilder (the flow behind channelFlow and callbackFlow), handing on to channelFlow
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

typealias y71 = suspend ProducerScope<Any?>.() -> Unit
typealias tz = Flow<Any?>
typealias oz2 = ProducerScope<Any?>
typealias sa0 = Continuation<Any?>
typealias ta0 = Continuation<Any?>

open class uz(private val block: y71, private val context: CoroutineContext, private val capacity: Int, private val onBufferOverflow: BufferOverflow) : tz {
    open fun f(scope: oz2, continuation: sa0): Any? = block.startCoroutineUninterceptedOrReturn(scope, continuation)

    open fun g(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): tz = uz(block, context, capacity, onBufferOverflow)

    override suspend fun collect(collector: FlowCollector<Any?>) =
        channelFlow { suspendCoroutineUninterceptedOrReturn<Any?> { f(this, it) } }.buffer(capacity, onBufferOverflow).flowOn(context).collect(collector)
}
