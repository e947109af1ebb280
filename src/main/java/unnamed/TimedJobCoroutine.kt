package unnamed

import dramerex.bv
import dramerex.v53
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/**
 * Of the public constructors, two fix variants 0 and 1. The third takes any variant.
 */
class TimedJobCoroutine private constructor(
    private val variant: Byte,
    private val owner: Any?,
    private val timeoutMillis: Long,
    private val source: Any?
) {
    constructor(owner: jw1, spec: jn3, timeoutMillis: Long) : this(1.toByte(), owner, timeoutMillis, spec)

    constructor(variant: Byte, timeoutMillis: Long, source: Any?) : this(variant, null, timeoutMillis, source)

    constructor(job: wn3, timeoutMillis: Long, source: re2) : this(0.toByte(), job, timeoutMillis, source)

    suspend fun run(scope: CoroutineScope): Any? {
        when (this.variant) {
            0.toByte() -> {
                // Waits for the job, then emits the start event followed by its end event.
                val sink = this.source as re2
                val job = this.owner as wn3
                job.J()
                val startEvent = my2(this.timeoutMillis)
                val endEvent = ny2(startEvent)
                sink.b(startEvent)
                sink.b(endEvent)
                return Unit
            }
            1.toByte() -> {
                val obj = this.owner as jw1
                val animation = obj.p
                try {
                    val running = animation.d.value as Boolean
                    val spec = this.source as jn3
                    if (!running) {
                        animation.e(vm1(this.timeoutMillis))
                        obj.c.invoke()
                    }
                    // The new target is the current value minus timeoutMillis.
                    val b = vm1.b((animation.d() as vm1).a, this.timeoutMillis)
                    animation.a(vm1(b), spec, block = xd4(obj, b))
                } catch (unused: CancellationException) {
                    return Unit
                }
                try {
                    // h and g are reset only after the animation finishes normally.
                    obj.h.value = false
                    obj.g = false
                } catch (unused3: CancellationException) {
                }
                return Unit
            }
            2.toByte() -> {
                // Cancellation during the delay skips the locked work entirely.
                delay(this.timeoutMillis)
                val holder = this.source as v53
                val mutex = holder.e
                mutex.d()
                // h is read under the lock, but g0 runs after the lock is released.
                val h = try {
                    holder.h
                } finally {
                    mutex.f(null)
                }
                h.g0()
                return Unit
            }
            else -> {
                delay(this.timeoutMillis)
                val target = this.source as bv
                val mutex2 = target.h
                mutex2.d()
                // k and j are updated together under the lock. The finally block releases the lock
                // even if f throws.
                try {
                    target.k = null
                    target.j = target.f()
                } finally {
                    mutex2.f(null)
                }
            }
        }

        return Unit
    }
}
