// Stand-in for the continuation that kotlinc generates for ChannelFlowBuilder.collectTo (kotlinx.coroutines)
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.channels.ProducerScope;

public final class bx extends ContinuationImpl {
    public ProducerScope<Object> t;
    public Object u;
    public int w;
    private final cx flow;

    public bx(cx flow, Continuation<Object> completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        u = result;
        w |= Integer.MIN_VALUE;
        return flow.f(t, this);
    }
}
