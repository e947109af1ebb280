package unnamed;

/**
 * Key managers and key templates of the RSA SSA PKCS1 (sign & verify) key types.
 */
public abstract class RsaSsaPkcs1Registration {
    public static final int VERSION = 2;

    public static final KeyManager publicKeyManager =
            new KeyManager(
                    RsaPublicKeyApi.class,
                    RsaPublicKeyProto.class,
                    new Dispatcher((byte) 10));

    public static final KeyManager privateKeyManager =
            new KeyManager(
                    RsaPrivateKeyApi.class,
                    RsaPrivateKeyProto.class,
                    new Dispatcher((byte) 11));

    static {
        RsaPrivateKeyMessage.parser();
    }

    public static final PrivateKeyTemplate privateKeyTemplate =
            new PrivateKeyTemplate("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey",
                    RsaPublicKeyProto.class, KeyType.ASYMMETRIC_PRIVATE);

    static {
        RsaPublicKeyMessage.parser();
    }

    public static final KeyTemplate publicKeyTemplate =
            new KeyTemplate("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PublicKey",
                    RsaPrivateKeyProto.class, KeyType.ASYMMETRIC_PUBLIC);

    public static final KeyFormatRegistry keyFormatRegistry = new KeyFormatRegistry();

}
