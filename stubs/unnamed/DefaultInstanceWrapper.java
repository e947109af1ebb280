// Stand-in for the generated builder of SettingsMessage.
package unnamed;

public final class DefaultInstanceWrapper extends ProtoMessage.Builder {
    public DefaultInstanceWrapper(SettingsMessage defaultInstance) {
        super(defaultInstance);
    }
}
