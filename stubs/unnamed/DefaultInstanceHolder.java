// Stand-in for the generated builder of SessionMessage.
package unnamed;

public final class DefaultInstanceHolder extends ProtoMessage.Builder {
    public DefaultInstanceHolder(SessionMessage defaultInstance) {
        super(defaultInstance);
    }
}
