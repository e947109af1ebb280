/*
 * Base coroutine dispatcher that is also a context element under ContinuationInterceptor.Key.
 * Unless a subclass overrides dispatch, every block runs on the default dispatcher, and
 * dispatchYield goes through DispatchHelper with this dispatcher. get and minusKey let a context
 * find or remove the dispatcher either by the plain interceptor key or by a polymorphic
 * AbstractKey whose base matches, and the key's safeCast decides whether this instance fits.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class AbstractDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    /**
     * Polymorphic key built on ContinuationInterceptor.Key; because its base is the interceptor
     * key, get and minusKey below accept it for any dispatcher.
     */
    public static final AbstractKey key = new AbstractKey(ContinuationInterceptor.Key, new KeyFactory((byte) 6));

    public AbstractDispatcher() {
        // Registering under the interceptor key means a context holds at most one dispatcher,
        // since context elements are unique per key.
        super(ContinuationInterceptor.Key);
    }

    /**
     * Dispatches the block through the default dispatcher.
     */
    public void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.getDefault().dispatch(context, block);
    }

    public void dispatchYield(CoroutineContext context, Runnable block) {
        DispatchHelper.dispatchYield(this, context, block);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        // Only the unconfined subtype skips dispatching; every other dispatcher asks for it.
        return !(this instanceof UnconfinedDispatcher);
    }

    public AbstractDispatcher limitedParallelism(int parallelism, String name) {
        // Validates the requested count before this dispatcher is wrapped.
        LimitedDispatcherKt.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism, name);
    }

    @Override
    public final void releaseInterceptedContinuation(Continuation<?> continuation) {
    }

    @Override
    public final ContinuationInterceptor get(CoroutineContext.Key key) {
        key.getClass();
        if (key instanceof AbstractKey) {
            AbstractKey abstractkey = (AbstractKey) key;
            CoroutineContext.Key contextKey = this.getKey();
            contextKey.getClass();
            // A polymorphic key matches when it is this element's key itself or when its base key
            // is; otherwise the lookup misses.
            if (contextKey != abstractkey && abstractkey.baseKey != contextKey) {
                return null;
            } else {
                ContinuationInterceptor o = (ContinuationInterceptor) abstractkey.safeCast.invoke(this);
                // safeCast may reject this instance and give null, so a matching base key alone
                // does not guarantee a hit.
                return o instanceof ContinuationInterceptor ? o : null;
            }
        } else {
            return ContinuationInterceptor.Key == key ? this : null;
        }
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        key.getClass();
        if (key instanceof AbstractKey) {
            AbstractKey abstractkey = (AbstractKey) key;
            CoroutineContext.Key contextKey = this.getKey();
            contextKey.getClass();
            if (contextKey != abstractkey && abstractkey.baseKey != contextKey) {
                return this;
            } else {
                ContinuationInterceptor o = (ContinuationInterceptor) abstractkey.safeCast.invoke(this);
                // Example: a matching key whose safeCast accepts this instance removes it and
                // leaves an empty context, while a rejecting cast leaves the context unchanged.
                return o == null ? this : EmptyCoroutineContext.INSTANCE;
            }
        } else {
            return ContinuationInterceptor.Key == key ? EmptyCoroutineContext.INSTANCE : this;
        }
    }

    @Override
    public String toString() {
        // Produces the simple class name, an at sign and the hex identity, for example
        // MyDispatcher@1a2b3c.
        StringBuilder builder = new StringBuilder(this.getClass().getSimpleName());
        builder.append('@');
        builder.append(DebugStringsKt.getHexAddress(this));
        return builder.toString();
    }
}
