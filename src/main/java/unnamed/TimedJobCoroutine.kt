/*
 * Runs one delayed or follow-up coroutine task selected by the variant byte. The private
 * constructor is reached through three public ones, which fix the variant and decide which of
 * owner and source are set. Variant 0 cancels a job and then reports a press and a release to an
 * interaction source. Variant 1 drives a placement offset animation. Variant 2 and any other
 * variant wait timeoutMillis and then work under a mutex taken from the source object.
 */
package unnamed

import dramerex.bv
import dramerex.v53
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class TimedJobCoroutine private constructor(
    private val variant: Byte,
    private val owner: Any?,
    private val timeoutMillis: Long,
    private val source: Any?
) {
    /**
     * Fixes variant 1, with the animation owner in owner and the animation spec in source.
     */
    constructor(owner: LazyLayoutItemAnimation, spec: DurationSpec, timeoutMillis: Long) : this(1.toByte(), owner, timeoutMillis, spec)

    /**
     * Leaves owner null, so it suits only variants that read source alone.
     */
    constructor(variant: Byte, timeoutMillis: Long, source: Any?) : this(variant, null, timeoutMillis, source)

    /**
     * Fixes variant 0. Here timeoutMillis is passed as the press value rather than used as a
     * delay.
     */
    constructor(job: Job, timeoutMillis: Long, source: InteractionSource) : this(0.toByte(), job, timeoutMillis, source)

    suspend fun run(scope: CoroutineScope): Any? {
        when (this.variant) {
            0.toByte() -> {
                // Waits for the job, then emits the start event followed by its end event.
                val sink = this.source as InteractionSource
                val job = this.owner as Job
                // Cancels the job and suspends until it has completed, so both events are emitted
                // only after the job is gone.
                job.cancelAndJoin()
                val startEvent = PressInteraction.Press(this.timeoutMillis)
                val endEvent = PressInteraction.Release(startEvent)
                sink.b(startEvent)
                sink.b(endEvent)
                return Unit
            }
            1.toByte() -> {
                val obj = this.owner as LazyLayoutItemAnimation
                val animation = obj.placementDeltaAnimation
                try {
                    val running = animation.isRunning.value
                    val spec = this.source as DurationSpec
                    // When nothing is running, the animation first snaps to timeoutMillis and
                    // notifies the layer change, so the animation starts from that offset.
                    if (!running) {
                        animation.snapTo(IntOffset(this.timeoutMillis))
                        obj.onLayerPropertyChanged.invoke()
                    }
                    // The new target is the current value minus timeoutMillis.
                    val b = IntOffset.minus(animation.value.packedValue, this.timeoutMillis)
                    animation.animateTo(IntOffset(b), spec, block = PlacementAnimationStep(obj, b))
                } catch (unused: CancellationException) {
                    return Unit
                }
                try {
                    // Both flags are reset only after the animation finishes normally.
                    obj.isPlacementAnimationInProgress.value = false
                    obj.isRunningMovingAwayAnimation = false
                } catch (unused3: CancellationException) {
                }
                return Unit
            }
            2.toByte() -> {
                delay(this.timeoutMillis)
                val holder = this.source as v53
                val mutex = holder.e
                mutex.lock()
                // Only the read of h happens under the lock, and g0 is called after the mutex is
                // released.
                val h = try {
                    holder.h
                } finally {
                    mutex.unlock(null)
                }
                h.g0()
                return Unit
            }
            else -> {
                delay(this.timeoutMillis)
                val target = this.source as bv
                val mutex2 = target.h
                mutex2.lock()
                try {
                    // Clears k and recomputes j from f() under the same lock, so any code holding
                    // that mutex sees both updates together.
                    target.k = null
                    target.j = target.f()
                } finally {
                    mutex2.unlock(null)
                }
            }
        }

        return Unit
    }
}
