package unnamed;

public abstract class HmacKeyRegistration {

    public static final int VERSION = 2;

    public static final KeyManager hmacKeyManager =
            new KeyManager(
                    HmacKeyProto.class,
                    HmacKeyFormatProto.class,
                    new ObjectFactory((byte) 21));

    public static final KeyManager hmacPublicKeyManager =
            new KeyManager(
                    HmacKeyProto.class,
                    HmacPublicKeyProto.class,
                    new ObjectFactory((byte) 22));

    static {
        HmacKeyMessage.parser();
    }

    public static final KeyTemplate hmacKeyTemplate =
            new KeyTemplate("type.googleapis.com/google.crypto.tink.HmacKey",
                    HmacPublicKeyProto.class, KeyType.SYMMETRIC);

    public static final KeyFormat hmacKeyFormat = new KeyFormat();
    public static final KeyFormatRegistry keyFormatRegistry = new KeyFormatRegistry();

}
