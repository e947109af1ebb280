// Stand-in for Compose's snapshot flow manager of one channel: one read state in scope, more in scopes.
package unnamed;

import androidx.collection.MutableScatterSet;

import java.util.Set;

import kotlin.Unit;

public final class SingleChannelManager extends SubscriptionManager {
    public ChannelKey channel;
    public MutableScatterSet<Object> scopes;
    public Object scope;

    @Override
    public ReadListener readObserverFor(ChannelKey channel) {
        this.channel = channel;
        return state -> {
            if (scope == null) {
                scope = state;
            } else if (state != scope) {
                if (scopes == null) {
                    scopes = new MutableScatterSet<>(2);
                    scopes.add(scope);
                }
                scopes.add(state);
            }
            return Unit.INSTANCE;
        };
    }

    @Override
    public void prepare(ChannelKey channel) {
        scope = null;
        scopes = null;
    }

    @Override
    void signalChanged(Set<?> changed) {
        for (Object state : changed) {
            if (state == scope || scopes != null && scopes.contains(state)) {
                channel.signal();
                return;
            }
        }
    }
}
