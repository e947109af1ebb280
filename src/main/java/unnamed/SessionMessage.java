package unnamed;

public final class SessionMessage extends ProtoMessage {
    private int timeoutMillis_;
    private int retries_;
    private int flags_;
    private static final SessionMessage DEFAULT_INSTANCE = new SessionMessage();

    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"timeoutMillis_", "retries_", FieldNames.sessionVerifier, "flags_", FieldTypes.sessionFlagsVerifier};
                return new RawMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u080c\u0003\u080c", objects);
            case 3:
                return new SessionMessage();
            case 4:
                return new DefaultInstanceHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ProtoMessage.registerDefaultInstance(SessionMessage.class, DEFAULT_INSTANCE);
    }
}
