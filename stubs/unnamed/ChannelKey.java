// Stand-in for the channel a snapshot flow is signalled on when a state it read changes.
package unnamed;

public interface ChannelKey {
    void signal();
}
