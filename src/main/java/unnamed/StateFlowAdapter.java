/*
 * Adapts a StateFlow: matches accepts only the EMPTY token, and getValue logs a failed check when
 * the active token is not EMPTY. Both require state to be set first.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowAdapter extends ListStateFactory {
    public StateFlow state;

    @Override
    public final boolean matches(Token other) {
        state.getClass();
        return other == Tokens.EMPTY;
    }

    @Override
    public final Object getValue() {
        Token current = ActiveToken.current;
        state.getClass();
        if (current != Tokens.EMPTY) {
            Log2.error("Check failed.");
        }
        return this.state.getValue();
    }
}
