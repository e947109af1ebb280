/*
 * A coroutine body that, on its first run, passes itself as continuation to the execute call of
 * one stage of owner.loader: firstStage for variant 0 and secondStage for every other variant.
 * invoke runs a fresh copy made by create, so each call has its own started flag. If execute
 * returns COROUTINE_SUSPENDED, that marker is passed up. When the stage later resumes this object,
 * started is already true, so the result is only checked for failure and Unit is returned.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Runs either the first or the second stage of the owner's loader, depending on the variant.
class DelegatingCoroutine(
    val owner: LoaderOwner,
    completion: ContinuationRef,
    val variant: Byte
) : SuspendLambdaBase(2, completion), BinaryFunction {

    /**
     * Set just before the stage is launched; because of it, a later invokeSuspend takes the resume
     * branch.
     */
    var started: Boolean = false

    /**
     * Every variant other than 0 becomes 1 in the copy, and value is not kept.
     */
    override fun create(completion: ContinuationRef, value: Any?): ContinuationRef {
        val owner = this.owner
        return when (variant.toInt()) {
            0 -> DelegatingCoroutine(owner, completion, 0)
            else -> DelegatingCoroutine(owner, completion, 1)
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        val scope = value as CoroutineScopeRef
        val continuation = completion as ContinuationRef
        return when (variant.toInt()) {
            0 -> (create(continuation, scope) as DelegatingCoroutine).invokeSuspend(unit)
            else -> (create(continuation, scope) as DelegatingCoroutine).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val owner = this.owner
        var outcome: Any? = null
        val suspended = COROUTINE_SUSPENDED
        val unit = Unit
        when (variant.toInt()) {
            0 -> {
                val alreadyStarted = started
                if (alreadyStarted) {
                    if (!alreadyStarted) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val loader = owner.loader
                    // Set before execute so that any resume coming from the stage takes the branch
                    // above instead of launching the stage again.
                    started = true
                    val stageResult = loader.firstStage.execute(this)
                    // Any result other than COROUTINE_SUSPENDED is replaced by Unit, so only
                    // suspension returns early.
                    if ((if (stageResult !== suspended) unit else stageResult) === suspended) {
                        return suspended
                    }
                }
                outcome = unit
                return outcome
            }
            else -> {
                val alreadyStarted = started
                if (alreadyStarted) {
                    if (!alreadyStarted) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultSupport.throwOnFailure(result)
                } else {
                    ResultSupport.throwOnFailure(result)
                    val loader = owner.loader
                    started = true
                    val stageResult = loader.secondStage.execute(this)
                    if ((if (stageResult !== suspended) unit else stageResult) === suspended) {
                        return suspended
                    }
                }
                outcome = unit
                return outcome
            }
        }
    }
}
