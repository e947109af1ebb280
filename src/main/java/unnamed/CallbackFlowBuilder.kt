package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

class CallbackFlowBuilder(
    block: suspend ProducerScope<Any?>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder(block, context, capacity, onBufferOverflow) {

    @JvmField
    val block: suspend ProducerScope<Any?>.() -> Unit = block

    override fun collectTo(scope: ProducerScope<Any?>, continuation: Continuation<Any?>): Any? {
        val state: CollectToContinuation
        // The Int.MIN_VALUE bit marks a state to reuse; it is cleared before running.
        if (continuation is CollectToContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            state = continuation
            state.label = state.label - Int.MIN_VALUE
        } else {
            state = CollectToContinuation(this, continuation)
        }
        val result = state.result
        val label = state.label
        var current = scope

        // Label 0 starts the collection, label 1 resumes it after the suspension.
        if (label != 0) {
            // Only labels 0 and 1 are valid; any other label fails.
            if (label != 1) {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            current = state.scope
            ResultSupport.throwOnFailure(result)
        } else {
            ResultSupport.throwOnFailure(result)
            state.scope = scope
            // The label is set before super.collectTo so a suspended call resumes at the label 1 branch.
            state.label = 1
            val o = super.collectTo(scope, state)
            if (o === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        if (current.channel.isClosedForSend) {
            return Unit
        }
        // Reached only when the channel is still open for send after super.collectTo completes.
        error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        return null
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<Any?> {
        // Keeps block and applies the new context, capacity and overflow setting.
        return CallbackFlowBuilder(block, context, capacity, onBufferOverflow)
    }
}
