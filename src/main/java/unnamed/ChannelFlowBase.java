package unnamed;

public abstract class ChannelFlowBase implements FlowSource {
    public final CoroutineContext context;

    public ChannelFlowBase(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final CallbackFlowBuilder fuse(WorkConstraints constraints) {
        // Throws NullPointerException for null constraints before building.
        constraints.getClass();
        FuseBlock fuseBlock = new FuseBlock(this, null, (byte) 3);
        BufferPolicy bufferPolicy = BufferPolicy.SUSPEND;
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        CallbackFlowBuilder callbackFlowBuilder = new CallbackFlowBuilder(fuseBlock, emptyContext, -2, bufferPolicy);
        return callbackFlowBuilder;
    }

    public boolean isReadyToEmit(Object obj) {
        ChannelState state = (ChannelState) obj;
        state.getClass();
        // False only when the state is ready, active and not yet flushed; every other combination
        // counts as ready.
        return !state.ready || !state.active || state.flushed;
    }

    public int getChannelCapacity() {
        // Default capacity; subclasses may override it.
        return 7;
    }
}
