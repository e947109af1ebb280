// Stand-in for the continuation that kotlinc generates for ChannelFlowBuilder.collectTo (kotlinx.coroutines)
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.channels.ProducerScope;

public final class CollectToContinuation extends ContinuationImpl {
    public ProducerScope<Object> scope;
    public Object result;
    public int label;
    private final CallbackFlowBuilder flow;

    public CollectToContinuation(CallbackFlowBuilder flow, Continuation<Object> completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return flow.collectTo(scope, this);
    }
}
