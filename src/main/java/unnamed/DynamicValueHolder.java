/*
 * Wraps a Compose MutableState and resolves to its current value, ignoring the scope argument.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class DynamicValueHolder implements StateValueHolder {
    public final MutableState state;

    public DynamicValueHolder(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object resolve(ResolveScope state) {
        // Reading getValue inside a composition or snapshot observer records the read, so the
        // reader runs again when the state changes.
        return this.state.getValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DynamicValueHolder)) {
            return false;
        }

        DynamicValueHolder that = (DynamicValueHolder) other;
        // Equality is by identity of the wrapped state, not by its value, so two holders with
        // equal values are still different.
        return this.state == that.state;
    }

    @Override
    public final int hashCode() {
        return state.hashCode();
    }

    @Override
    public final String toString() {
        return "DynamicValueHolder(state=" + state + ")";
    }
}
