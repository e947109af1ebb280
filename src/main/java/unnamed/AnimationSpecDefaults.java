/*
 * Holds three duration-based animation specs and picks one for moving a value to a target when
 * user interactions start or end. animateTo takes the spec from the newer interaction when there
 * is one, otherwise from the ending one. It then animates with that spec, or snaps at once when no
 * spec matches. It returns the coroutine-suspended marker while the animation suspends and Unit
 * once it is done.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class AnimationSpecDefaults {
    public static final DurationSpec fastSpec;
    public static final DurationSpec slowSpec;
    public static final DurationSpec defaultSpec;

    static {
        // Shared easing for the 150 ms slow spec and the 120 ms default spec; the fast spec uses
        // the base curve instead.
        CubicEasing easing = new CubicEasing(0.4F, 0.0F, 0.6F, 1.0F);
        fastSpec = new DurationSpec(120, 0, EasingCurves.BASE);
        slowSpec = new DurationSpec(150, 0, easing);
        defaultSpec = new DurationSpec(120, 0, easing);
    }

    // Picks the spec from the incoming interaction first, else from the outgoing one
    public static final Object animateTo(AnimatedValue state, float value, UserInteraction prev,
                                         UserInteraction next, Continuation cont) {
        DurationSpec spec = null;
        DurationSpec candidate;
        // A non-null next uses the 120 ms fast spec for press, drag, hover or focus; any other
        // type leaves spec null, so the value snaps.
        if (next != null) {
            candidate = fastSpec;
            if (next instanceof PressStart || next instanceof DragStart || next instanceof HoverEnter || next instanceof FocusGained) {
                spec = candidate;
            }
        } else if (prev != null) {
            candidate = slowSpec;
            // For an ending interaction, press and drag get the 150 ms slow spec, hover gets the
            // 120 ms default spec, and focus gets the slow spec.
            if (!(prev instanceof PressStart) && !(prev instanceof DragStart)) {
                if (prev instanceof HoverEnter) {
                    spec = defaultSpec;
                } else if (prev instanceof FocusGained) {
                    spec = candidate;
                }
            } else {
                spec = candidate;
            }
        }

        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Example: next is null and prev is a HoverEnter, so the value animates with defaultSpec;
        // with both null it snaps to value.
        if (spec != null) {
            Object result = AnimatedValue.animateToDefault(state, new DpValue(value), spec, null, cont, 12);
            // The suspended marker is passed up so the caller's coroutine resumes later.
            if (result == suspended) {
                return result;
            }
        } else {
            Object result = state.snapTo(new DpValue(value), cont);
            if (result == suspended) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

}
