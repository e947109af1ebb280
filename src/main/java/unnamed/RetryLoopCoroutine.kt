/*
 * A restartable loop: while runContext is active, it calls block with the PointerAwaitScope, waits
 * through PointerSupport.awaitAllPointersUp with PointerPass.Final, and starts over. invokeSuspend
 * is a state machine. label records where it suspended and savedScope keeps the scope across that
 * suspension; on resume, the label is turned into a local step that the while loop dispatches. A
 * CancellationException from block or from either wait is held in error. If the context is still
 * active, the loop waits for pointers again and continues; otherwise the exception is rethrown.
 * Finding the context inactive at the top of a run returns Unit.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.isActive

// Runs the block again and again while the context is active, waiting for all pointers to go up after each run.
class RetryLoopCoroutine(
    val runContext: CoroutineContext,
    val block: BinaryFunction,
    completion: ContinuationRef
) : RestrictedLambdaBase(completion), BinaryFunction {

    /**
     * 0 is a fresh start, 1 means suspended inside block, 2 inside the wait after a run, and 3
     * inside the wait after a cancellation; any other value reaches the error branch.
     */
    var label: Byte = 0
    var savedScope: Any? = null

    override fun create(completion: ContinuationRef, value: Any?): ContinuationRef {
        val copy = RetryLoopCoroutine(runContext, block, completion)
        copy.savedScope = value
        return copy
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val scope = value as PointerAwaitScope
        return (create(completion as ContinuationRef, scope) as RetryLoopCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val resumeLabel = label
        val pass = PointerPass.Final
        val runContext = this.runContext
        val suspended = COROUTINE_SUSPENDED
        var scope: PointerAwaitScope? = null
        var current: PointerAwaitScope? = null
        var error: CancellationException? = null
        var step: Int
        when (resumeLabel.toInt()) {
            0 -> {
                ResultSupport.throwOnFailure(result)
                current = savedScope as PointerAwaitScope?
                step = 1
            }
            1 -> {
                scope = savedScope as PointerAwaitScope?
                step = try {
                    // Resumed after block: success moves on to the pointer wait, a
                    // CancellationException goes to step 3, and other failures propagate.
                    ResultSupport.throwOnFailure(result)
                    2
                } catch (e: CancellationException) {
                    error = e
                    3
                }
            }
            2 -> {
                scope = savedScope as PointerAwaitScope?
                step = try {
                    ResultSupport.throwOnFailure(result)
                    0
                } catch (e: CancellationException) {
                    error = e
                    3
                }
            }
            3 -> {
                // This failure is not caught, so any exception from the cancellation wait, a
                // CancellationException included, leaves the loop.
                scope = savedScope as PointerAwaitScope?
                ResultSupport.throwOnFailure(result)
                step = 0
            }
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (true) {
            when (step) {
                0 -> {
                    current = scope
                    step = 1
                    continue
                }
                1 -> {
                    if (runContext.isActive) {
                        val outcome = try {
                            val block = this.block
                            // label and savedScope are written before each suspending call, so a
                            // resume restores the right step and scope.
                            savedScope = current
                            label = 1
                            block.invoke(current, this)
                        } catch (e: CancellationException) {
                            scope = current
                            error = e
                            step = 3
                            continue
                        }
                        // A block that finishes without suspending goes straight to the wait
                        // within the same call.
                        if (outcome !== suspended) {
                            scope = current
                            step = 2
                            continue
                        }
                        return suspended
                    }
                    return Unit
                }
                2 -> {
                    try {
                        savedScope = scope
                        label = 2
                        if (PointerSupport.awaitAllPointersUp(scope, pass, this) === suspended) {
                            return suspended
                        }
                        step = 0
                    } catch (e: CancellationException) {
                        error = e
                        step = 3
                    }
                    continue
                }
            }
            // Cancelled while still active: wait for the pointers to go up before the next run.
            if (!runContext.isActive) {
                // error is never null here, because each path that sets step to 3 also sets error.
                throw error!!
            }
            savedScope = scope
            label = 3
            if (PointerSupport.awaitAllPointersUp(scope, pass, this) === suspended) {
                return suspended
            }
            step = 0
        }
    }
}
