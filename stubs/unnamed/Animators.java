// Stand-in for Compose's snapping decay: scrolls frame by frame (16 ms, no frame clock) until the cancel
// offset is reached, the decay ends or a scroll is not consumed.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class Animators {
    public static Object animateDecay(ScrollScope scope, float targetOffset, float cancelOffset, AnimState state, DecaySpec spec,
            Function1 onAnimationStep, Continuation frame) {
        float previous = 0F, start = state.value, velocity = state.velocity;
        long duration = spec.getDurationNanos(velocity);
        for (long time = 16_000_000L; ; time += 16_000_000L) {
            long now = Math.min(time, duration);
            state.value = spec.getValueFromNanos(now, start, velocity);
            state.velocity = spec.getVelocityFromNanos(now, velocity);
            boolean reached = Math.abs(state.value) >= Math.abs(cancelOffset);
            float value = !reached ? state.value : cancelOffset > 0 ? Math.min(state.value, cancelOffset)
                    : cancelOffset < 0 ? Math.max(state.value, cancelOffset) : 0F;
            float delta = value - previous;
            float consumed = scope.scrollBy(delta);
            onAnimationStep.invoke(consumed);
            previous = value;
            if (reached || now == duration || Math.abs(delta - consumed) > 0.5F) {
                return new AnimResult(previous, state);
            }
        }
    }
}
