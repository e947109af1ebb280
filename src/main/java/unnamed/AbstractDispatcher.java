package unnamed;

public abstract class AbstractDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    public static final AbstractKey key = new AbstractKey(InterceptorKeyHolder.key, new KeyFactory((byte) 6));

    public AbstractDispatcher() {
        super(InterceptorKeyHolder.key);
    }

    /**
     * Dispatches the block through the default dispatcher.
     */
    public void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.defaultDispatcher.dispatch(context, block);
    }

    public void dispatchYield(CoroutineContext context, Runnable block) {
        DispatchHelper.dispatchYield(this, context, block);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        return !(this instanceof UnconfinedDispatcher);
    }

    public AbstractDispatcher limitedParallelism(int parallelism, String name) {
        ObjectsEquality.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism, name);
    }

    @Override
    public final ContinuationInterceptor get(ContextKey key) {
        key.getClass();
        if (key instanceof AbstractKey) {
            AbstractKey abstractkey = (AbstractKey) key;
            ContextKey contextKey = this.getKey();
            contextKey.getClass();
            if (contextKey != abstractkey && abstractkey.baseKey != contextKey) {
                return null;
            } else {
                ContinuationInterceptor o = (ContinuationInterceptor) abstractkey.safeCast.invoke(this);
                return o instanceof ContinuationInterceptor ? o : null;
            }
        } else {
            return InterceptorKeyHolder.key == key ? this : null;
        }
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        key.getClass();
        if (key instanceof AbstractKey) {
            AbstractKey abstractkey = (AbstractKey) key;
            ContextKey contextKey = this.getKey();
            contextKey.getClass();
            if (contextKey != abstractkey && abstractkey.baseKey != contextKey) {
                return this;
            } else {
                ContinuationInterceptor o = (ContinuationInterceptor) abstractkey.safeCast.invoke(this);
                return o == null ? this : EmptyCoroutineContext.instance;
            }
        } else {
            return InterceptorKeyHolder.key == key ? EmptyCoroutineContext.instance : this;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(this.getClass().getSimpleName());
        builder.append('@');
        builder.append(WithContextKt.hexAddress(this));
        return builder.toString();
    }
}
