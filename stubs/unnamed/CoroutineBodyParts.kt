// Stand-ins for the parts that two library coroutine bodies drive: Compose's press interactions and item placement animation (TimedJobCoroutine), and the ads SDK's stored-request sync (RetryingRequestRunner).
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** A press at a position, and its release. */
interface PressInteraction : UserInteraction {
    class Press(@JvmField val pressPosition: Long) : PressInteraction
    class Release(@JvmField val press: Press) : PressInteraction
}

/** An integer offset: x in the high half of [packedValue], y in the low half. */
data class IntOffset(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic fun pack(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)

        /** The offset a minus the offset b. */
        @JvmStatic fun minus(a: Long, b: Long) = pack((a shr 32).toInt() - (b shr 32).toInt(), a.toInt() - b.toInt())
    }
}

/** An animated offset: snapTo sets a value, animateTo runs to a target over the spec's duration, one frame each 16 ms. */
class OffsetAnimatable(value: IntOffset) {
    @JvmField val isRunning = mutableStateOf(false)

    var value = value
        private set

    suspend fun snapTo(target: IntOffset) {
        value = target
    }

    suspend fun animateTo(target: IntOffset, spec: DurationSpec, block: PlacementAnimationStep) {
        val from = value.packedValue
        val start = System.nanoTime()
        isRunning.value = true
        try {
            while (true) {
                val fraction = (((System.nanoTime() - start) / 1e6f - spec.delay) / spec.durationMillis).coerceIn(0f, 1f)
                val eased = spec.easing.transform(fraction)
                fun lerp(from: Int, to: Int) = from + ((to - from) * eased).toInt()
                value = IntOffset(IntOffset.pack(lerp((from shr 32).toInt(), (target.packedValue shr 32).toInt()), lerp(from.toInt(), target.packedValue.toInt())))
                block(this)
                if (fraction == 1f) return
                delay(16)
            }
        } finally {
            isRunning.value = false
        }
    }
}

/** A lazy list item's placement animation: its offset animation, the layer change callback and its flags. */
class LazyLayoutItemAnimation(@JvmField val placementDeltaAnimation: OffsetAnimatable, @JvmField val onLayerPropertyChanged: () -> Unit) {
    @JvmField val isPlacementAnimationInProgress = mutableStateOf(false)
    @JvmField var isRunningMovingAwayAnimation = false
}

/** The frame step of a placement animation: the item's layer changes. */
class PlacementAnimationStep(private val item: LazyLayoutItemAnimation, private val target: Long) : (OffsetAnimatable) -> Unit {
    override fun invoke(animatable: OffsetAnimatable) = item.onLayerPropertyChanged()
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
