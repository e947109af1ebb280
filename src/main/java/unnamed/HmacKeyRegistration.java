package unnamed;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

/**
 * Static Tink setup for HMAC keys. Two key managers map HmacKey to ChunkedMac and to Mac, each
 * with its own ObjectFactory. A template describes the HmacKey type URL as symmetric key material
 * that produces a Mac.
 */
public abstract class HmacKeyRegistration {

    public static final int VERSION = 2;

    public static final KeyManager hmacKeyManager =
            new KeyManager(
                    HmacKey.class,
                    ChunkedMac.class,
                    new ObjectFactory((byte) 21));

    public static final KeyManager hmacPublicKeyManager =
            new KeyManager(
                    HmacKey.class,
                    Mac.class,
                    new ObjectFactory((byte) 22));

    static {
        // The result is discarded: calling parser() only forces the proto class to initialize.
        // Static initializers run in text order, so this happens after the managers and before the
        // template.
        com.google.crypto.tink.proto.HmacKey.parser();
    }

    public static final KeyTemplate hmacKeyTemplate =
            new KeyTemplate("type.googleapis.com/google.crypto.tink.HmacKey",
                    Mac.class, KeyMaterialType.SYMMETRIC);

    public static final KeyFormat hmacKeyFormat = new KeyFormat();
    public static final KeyFormatRegistry keyFormatRegistry = new KeyFormatRegistry();

}
