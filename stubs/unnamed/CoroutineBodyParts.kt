// Stand-ins for the parts that two library coroutine bodies drive: Compose's press interactions and item placement animation (TimedJobCoroutine), and the ads SDK's stored-request sync (RetryingRequestRunner).
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

typealias wn3 = Job
typealias re2 = InteractionSource
typealias jn3 = DurationSpec

suspend fun Job.J() = cancelAndJoin()

suspend fun Mutex.d() = lock()

fun Mutex.f(owner: Any?) = unlock(owner)

/** A press at a position, and its release. */
class my2(@JvmField val a: Long) : UserInteraction
class ny2(@JvmField val a: my2) : UserInteraction

/** An integer offset: x in the high half of [a], y in the low half. */
data class vm1(@JvmField val a: Long) {
    companion object {
        @JvmStatic fun pack(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)

        /** The offset a minus the offset b. */
        @JvmStatic fun b(a: Long, b: Long) = pack((a shr 32).toInt() - (b shr 32).toInt(), a.toInt() - b.toInt())
    }
}

/** An animated offset: e snaps to a value, a runs to a target over the spec's duration, one frame each 16 ms. */
class OffsetAnimatable(private var value: vm1) {
    @JvmField val d = mutableStateOf(false)

    fun d() = value

    suspend fun e(target: vm1) {
        value = target
    }

    suspend fun a(target: vm1, spec: jn3, block: xd4) {
        val from = value.a
        val start = System.nanoTime()
        d.value = true
        try {
            while (true) {
                val fraction = (((System.nanoTime() - start) / 1e6f - spec.delay) / spec.durationMillis).coerceIn(0f, 1f)
                val eased = spec.easing.transform(fraction)
                fun lerp(from: Int, to: Int) = from + ((to - from) * eased).toInt()
                value = vm1(vm1.pack(lerp((from shr 32).toInt(), (target.a shr 32).toInt()), lerp(from.toInt(), target.a.toInt())))
                block(this)
                if (fraction == 1f) return
                delay(16)
            }
        } finally {
            d.value = false
        }
    }
}

/** A lazy list item's placement animation: its offset animation, the layer change callback and its flags. */
class jw1(@JvmField val p: OffsetAnimatable, @JvmField val c: () -> Unit) {
    @JvmField val h = mutableStateOf(false)
    @JvmField var g = false
}

/** The frame step of a placement animation: the item's layer changes. */
class xd4(private val item: jw1, private val target: Long) : (OffsetAnimatable) -> Unit {
    override fun invoke(animatable: OffsetAnimatable) = item.c()
}

/** The owner of stored requests: the feature toggle, the store, the dispatchers, the syncer and the failure log. */
class RequestStoreOwner(
    @JvmField val featureToggle: FeatureToggle, private val store: RequestStore, @JvmField val dispatchers: RequestDispatchers,
    @JvmField val syncer: RequestSyncer, @JvmField val failures: FailureLog
) {
    fun localStore() = store
}

class FeatureToggle(@Volatile @JvmField var enabled: Boolean) {
    fun isEnabled() = enabled
}

class RequestStore {
    @JvmField val requests = ConcurrentLinkedQueue<Any>()

    fun count() = requests.size
}

class RequestDispatchers(@JvmField val io: CoroutineContext)

/** Sends the stored requests: with no server in this build, there is nothing to send them to. */
open class RequestSyncer(private val store: RequestStore) {
    open suspend fun sync() {
        if (store.count() > 0) throw IOException("No ad server to send ${store.count()} requests to")
    }
}

data class RequestFailure(val cause: Throwable, val count: Int)

class FailureLog {
    @JvmField val reports = ConcurrentLinkedQueue<RequestFailure>()

    fun report(failure: RequestFailure) {
        reports += failure
    }
}

/** Counts the stored requests on the dispatcher it runs on. */
class FetchBlock(private val owner: RequestStoreOwner, completion: Continuation<*>?) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope) = owner.localStore().count()
}
