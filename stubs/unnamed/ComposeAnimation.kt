// Stand-in for Compose animation and interactions that the fragments use: animated values, tween specs, cubic easing, interactions and their source.
package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

interface LookupResult
interface TimeSource

/** Cubic Bezier easing through (0, 0), (a, b), (c, d), (1, 1). */
class CubicEasing(private val a: Float, private val b: Float, private val c: Float, private val d: Float) {
    fun transform(fraction: Float): Float {
        if (fraction <= 0f || fraction >= 1f) return fraction.coerceIn(0f, 1f)
        var low = 0f
        var high = 1f
        var t = fraction
        repeat(24) {
            t = (low + high) / 2
            if (bezier(a, c, t) < fraction) low = t else high = t
        }
        return bezier(b, d, t)
    }

    private fun bezier(p1: Float, p2: Float, t: Float) = 3 * p1 * (1 - t) * (1 - t) * t + 3 * p2 * (1 - t) * t * t + t * t * t
}

object EasingCurves {
    @JvmField val BASE = CubicEasing(0.4f, 0f, 0.2f, 1f)
}

/** A tween: duration and delay in milliseconds, and its easing. */
class DurationSpec(@JvmField val durationMillis: Int, @JvmField val delay: Int, @JvmField val easing: CubicEasing)

/** An animated value held in a state: snapTo sets it, animateTo runs a tween of a Dp value to its target, frame by frame. */
class AnimatedValue(initial: Any?) {
    @JvmField val valueState: MutableState<Any?> = mutableStateOf(initial)
    fun getValue() = valueState.value

    suspend fun snapTo(target: Any?) {
        valueState.value = target
    }

    suspend fun animateTo(target: DpValue, spec: DurationSpec) {
        val from = (valueState.value as DpValue).value
        val start = System.nanoTime()
        while (true) {
            val fraction = (((System.nanoTime() - start) / 1e6f - spec.delay) / spec.durationMillis).coerceIn(0f, 1f)
            valueState.value = DpValue(from + (target.value - from) * spec.easing.transform(fraction))
            if (fraction == 1f) return
            delay(16)
        }
    }

    companion object {
        /** animateTo from Java, with its continuation; the default initial velocity applies. */
        @JvmStatic
        fun animateToDefault(state: AnimatedValue, target: DpValue, spec: DurationSpec, velocity: Any?, cont: Continuation<Any?>, mask: Int): Any? =
            suspend { state.animateTo(target, spec) }.startCoroutineUninterceptedOrReturn(cont)
    }
}

interface UserInteraction
class PressStart : UserInteraction
class DragStart : UserInteraction
class HoverEnter : UserInteraction
class FocusGained : UserInteraction

/** The interactions a component emits, as a flow. */
class InteractionSource {
    @JvmField val interactions = MutableSharedFlow<UserInteraction>(extraBufferCapacity = 16)
    suspend fun update(interaction: UserInteraction) = interactions.emit(interaction)

    /** update, under the name the press fragment calls. */
    suspend fun b(interaction: UserInteraction) = update(interaction)
}

/** A clickable's current press interactions. */
class ClickOwner {
    var primaryTarget: UserInteraction? = null
    var secondaryTarget: UserInteraction? = null
}

object Delays {
    val INITIAL = ViewConfiguration.getTapTimeout().toLong()
}

/** An expand transition's state: the target it is heading for. */
class InteractionState(@JvmField val activeState: State<Boolean>)

/** A transform origin, packed. */
class ColorValue(@JvmField val value: Long)
