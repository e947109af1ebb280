package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.CancellationException
import unnamed.ScrollOwner as Owner

/**
 * Runs [MotionBlock] under the owner's mutex, then completes the pending requests.
 * The pending requests are always released at the end, with the cancellation cause if the
 * coroutine was cancelled.
 */
internal suspend fun CoroutineScope.safeRunCoroutine(
    owner: Owner,
    state: MotionState,
    spec: MotionSpec,
    offset: Long,
) {
    // Stays null on normal exit or non-cancellation failures, so cancelAll then gets no cause.
    var cancellation: CancellationException? = null
    val job = this.coroutineContext.job
    try {
        owner.isRunning = true
        owner.mutex.mutate(Priority.Default, MotionBlock(state, owner, spec, offset, job))
        owner.pendingRequests.completeAll()
    } catch (e: CancellationException) {
        cancellation = e
        throw e
    } finally {
        // The flags are reset and pending requests released on every exit path.
        owner.isRunning = false
        owner.pendingRequests.cancelAll(cancellation)
        owner.isTracking = false
    }
}
