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

open class ChannelFlowBuilder(private val block: suspend ProducerScope<Any?>.() -> Unit, private val context: CoroutineContext, private val capacity: Int, private val onBufferOverflow: BufferOverflow) : Flow<Any?> {
    open fun collectTo(scope: ProducerScope<Any?>, continuation: Continuation<Any?>): Any? = block.startCoroutineUninterceptedOrReturn(scope, continuation)

    open fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<Any?> = ChannelFlowBuilder(block, context, capacity, onBufferOverflow)

    /**
     * buffer() throws on any capacity other than a non-negative one, BUFFERED or CONFLATED, so
     * OPTIONAL_CHANNEL fails here, though the real ChannelFlow accepts it.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        channelFlow { suspendCoroutineUninterceptedOrReturn<Any?> { collectTo(this, it) } }.buffer(capacity, onBufferOverflow).flowOn(context).collect(collector)
}
