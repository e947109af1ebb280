// Stand-in for the Kotlin stdlib's internal SuspendLambda: the continuation that a suspend lambda runs as
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class SuspendLambdaBase(arity: Int, private val completion: ContinuationRef?) : ContinuationRef {
    override val context get() = completion!!.context

    abstract fun create(completion: ContinuationRef, value: Any?): ContinuationRef

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: kotlin.Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result.exceptionOrNull()?.let(ResultSupport::failure) ?: result.getOrNull()) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion!!.resumeWith(outcome)
    }
}
