/*
 * Holds a ConstraintTracker and turns the controller into a flow: fuse wraps this controller in a
 * FuseBlock and hands it to a CallbackFlowBuilder, while isReadyToEmit judges a ChannelState.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

public abstract class ChannelFlowBase implements ConstraintController {
    public final ConstraintTracker context;

    public ChannelFlowBase(ConstraintTracker context) {
        this.context = context;
    }

    @Override
    public final CallbackFlowBuilder fuse(Constraints constraints) {
        // The constraints argument is only null-checked through getClass, which throws
        // NullPointerException on null. The builder always gets an empty coroutine context, -2 and
        // SUSPEND overflow.
        constraints.getClass();
        FuseBlock fuseBlock = new FuseBlock(this, null, (byte) 3);
        BufferOverflow bufferPolicy = BufferOverflow.SUSPEND;
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        CallbackFlowBuilder callbackFlowBuilder = new CallbackFlowBuilder(fuseBlock, emptyContext, -2, bufferPolicy);
        return callbackFlowBuilder;
    }

    public boolean isReadyToEmit(Object obj) {
        ChannelState state = (ChannelState) obj;
        state.getClass();
        // False only when the state is ready and active; every other combination
        // counts as ready.
        return !state.ready || !state.active;
    }

    public int getChannelCapacity() {
        return 7;
    }
}
