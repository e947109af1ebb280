package unnamed;

import androidx.compose.runtime.PreconditionsKt;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowAdapter extends ListStateFactory {
    public StateFlow state;

    @Override
    public final boolean matches(Token other) {
        // Throws NullPointerException early if state was never set.
        state.getClass();
        return other == Tokens.EMPTY;
    }

    @Override
    public final Object getValue() {
        Token current = ActiveToken.current;
        state.getClass();
        if (current != Tokens.EMPTY) {
            PreconditionsKt.throwIllegalStateException("Check failed.");
        }
        return this.state.getValue();
    }
}
