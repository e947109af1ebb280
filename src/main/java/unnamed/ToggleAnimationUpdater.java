package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;

/**
 * Applies a toggle's visual state to a graphics layer on each invocation. When the toggle is
 * unchecked, scale and alpha follow the animated values. When it is checked, they snap according
 * to the interaction's active state: scale 1 and alpha 1 when active, and scale 0.8 and alpha 0
 * when not. The color always comes from checkColor.
 */
public final class ToggleAnimationUpdater implements SuspendFunction1 {
    public final AnimatedValue $alpha;
    public final AnimatedValue $scale;
    public final InteractionState $checkListener;
    public final boolean $isChecked;
    public final MutableState $checkColor;

    public ToggleAnimationUpdater(boolean isChecked, InteractionState checkListener, MutableState checkColor, AnimatedValue scale, AnimatedValue alpha) {
        this.$isChecked = isChecked;
        this.$checkListener = checkListener;
        this.$checkColor = checkColor;
        this.$scale = scale;
        this.$alpha = alpha;
    }

    @Override
    public final Object invoke(Object arg) {
        // The active state is read separately for scaleX, scaleY and alpha, and only on the
        // checked path.
        State activeState = this.$checkListener.activeState;
        LayerScope layer = (LayerScope) arg;
        boolean checked = this.$isChecked;
        AnimatedValue scaleValue = this.$scale;
        float target = 0.8F;
        float scaleX;
        if (!checked) {
            scaleX = ((Number) scaleValue.valueState.getValue()).floatValue();
        } else {
            checked = ((Boolean) activeState.getValue()).booleanValue();
            float full = 1.0F;
            scaleX = full;
            if (!checked) {
                // Example: checked but inactive gives 0.8 on both axes.
                scaleX = 0.8F;
            }
        }

        layer.setScaleX(scaleX);
        checked = this.$isChecked;
        scaleValue = this.$scale;
        float scaleY;
        if (!checked) {
            scaleY = ((Number) scaleValue.valueState.getValue()).floatValue();
        } else {
            boolean active = ((Boolean) activeState.getValue()).booleanValue();
            scaleY = target;
            if (active) {
                scaleY = 1.0F;
            }
        }

        layer.setScaleY(scaleY);
        boolean checkedForAlpha = this.$isChecked;
        // Reused as the alpha default, so checked and inactive leaves the alpha at 0.
        target = 0.0F;
        AnimatedValue alphaValue = this.$alpha;
        if (!checkedForAlpha) {
            target = ((Number) alphaValue.valueState.getValue()).floatValue();
        } else if (((Boolean) activeState.getValue()).booleanValue()) {
            target = 1.0F;
        }

        layer.setAlpha(target);
        // Reads the color state at call time, so the latest color applies.
        layer.setColor(((ColorValue) this.$checkColor.getValue()).value);
        return Unit.INSTANCE;
    }
}
