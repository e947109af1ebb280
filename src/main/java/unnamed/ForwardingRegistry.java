/*
 * Adapter that passes lookups straight to a TransactionHost and exposes that host's KeyRegistry
 * field, adding no logic of its own.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ForwardingRegistry implements LookupSource, RawConnectionAccessor {
    public final TransactionHost delegate;

    public ForwardingRegistry(TransactionHost transaction) {
        this.delegate = transaction;
    }

    @Override
    public final Object lookup(String publicKeyUrl, ArgBlock verificationResult, Continuation str) {
        // Returns whatever the delegate returns, including a coroutine-suspended marker.
        return this.delegate.lookup(publicKeyUrl, verificationResult, str);
    }

    @Override
    public final KeyRegistry registry() {
        return this.delegate.registry;
    }
}
