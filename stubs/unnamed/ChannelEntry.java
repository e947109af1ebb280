// Stand-in for Compose's snapshot flow manager entry: a read state and the channel that read it.
package unnamed;

public final class ChannelEntry {
    public final Object state;
    public final ChannelKey channel;

    public ChannelEntry(Object state, ChannelKey channel) {
        this.state = state;
        this.channel = channel;
    }
}
