// Stand-in for Compose's snapshot flow manager of several channels: each read state with its channel.
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

public final class MultiChannelManager extends SubscriptionManager {
    public final ArrayList<ChannelEntry> entries = new ArrayList<>();

    @Override
    public ReadListener readObserverFor(ChannelKey channel) {
        return state -> {
            entries.add(new ChannelEntry(state, channel));
            return Unit.INSTANCE;
        };
    }

    @Override
    public void prepare(ChannelKey channel) {
        entries.removeIf(entry -> entry.channel.equals(channel));
    }

    @Override
    void signalChanged(Set<?> changed) {
        Set<ChannelKey> signalled = new HashSet<>();
        for (ChannelEntry entry : entries) {
            if (changed.contains(entry.state) && signalled.add(entry.channel)) {
                entry.channel.signal();
            }
        }
    }
}
