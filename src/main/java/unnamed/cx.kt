package unnamed

import kotlin.coroutines.CoroutineContext as za0
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.channels.BufferOverflow as yu

class cx(
    block: y71,
    context: za0,
    capacity: Int,
    onBufferOverflow: yu
) : uz(block, context, capacity, onBufferOverflow) {

    @JvmField
    val e: y71 = block

    override fun f(scope: oz2, continuation: sa0): Any? {
        val state: bx
        // The Int.MIN_VALUE bit marks a state to reuse; it is cleared before running.
        if (continuation is bx && (continuation.w and Int.MIN_VALUE) != 0) {
            state = continuation
            state.w = state.w - Int.MIN_VALUE
        } else {
            state = bx(this, continuation as ta0)
        }
        val result = state.u
        val label = state.w
        var current = scope

        // Stato 0: avvia la raccolta; stato 1: ripresa dopo la sospensione
        if (label != 0) {
            // Only labels 0 and 1 are valid; any other label is reported through uu.i.
            if (label != 1) {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            current = state.t
            ResultSupport.throwOnFailure(result)
        } else {
            ResultSupport.throwOnFailure(result)
            state.t = scope
            // The label is set before super.f so a suspended call resumes at the label 1 branch.
            state.w = 1
            val o = super.f(scope, state)
            if (o === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        if (current.channel.isClosedForSend) {
            return Unit
        }
        // Reached only when current.d.z() is false after super.f completes.
        error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        return null
    }

    override fun g(context: za0, capacity: Int, onBufferOverflow: yu): tz {
        // Keeps block e and applies the new context, capacity and overflow setting.
        return cx(e, context, capacity, onBufferOverflow)
    }
}
