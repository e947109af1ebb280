/*
 * Static Tink setup for RSA SSA PKCS1. publicKeyManager maps the private key to PublicKeySign, and
 * privateKeyManager maps the public key to PublicKeyVerify, each with its own Dispatcher. Two
 * templates name the private and public type URLs with their key material kinds, and
 * keyFormatRegistry creates keys from parameters.
 */
package unnamed;

import com.google.crypto.tink.PublicKeySign;
import com.google.crypto.tink.PublicKeyVerify;
import com.google.crypto.tink.internal.KeyCreator;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;
import com.google.crypto.tink.signature.RsaSsaPkcs1Parameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.signature.internal.RsaSsaPkcs1KeyCreator;

/**
 * Key managers and key templates of the RSA SSA PKCS1 (sign & verify) key types.
 */
public abstract class RsaSsaPkcs1Registration {
    public static final int VERSION = 2;

    public static final KeyManager publicKeyManager =
            new KeyManager(
                    RsaSsaPkcs1PrivateKey.class,
                    PublicKeySign.class,
                    new Dispatcher((byte) 10));

    public static final KeyManager privateKeyManager =
            new KeyManager(
                    RsaSsaPkcs1PublicKey.class,
                    PublicKeyVerify.class,
                    new Dispatcher((byte) 11));

    static {
        // Forces the private-key proto class to initialize; static blocks run in text order, so
        // this precedes the private template.
        com.google.crypto.tink.proto.RsaSsaPkcs1PrivateKey.parser();
    }

    public static final PrivateKeyTemplate privateKeyTemplate =
            new PrivateKeyTemplate("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey",
                    PublicKeySign.class, KeyMaterialType.ASYMMETRIC_PRIVATE);

    static {
        // Does the same for the public-key proto, just before the public template.
        com.google.crypto.tink.proto.RsaSsaPkcs1PublicKey.parser();
    }

    public static final KeyTemplate publicKeyTemplate =
            new KeyTemplate("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PublicKey",
                    PublicKeyVerify.class, KeyMaterialType.ASYMMETRIC_PUBLIC);

    /**
     * Method reference: key creation is delegated to RsaSsaPkcs1KeyCreator.createKey.
     */
    public static final KeyCreator<RsaSsaPkcs1Parameters> keyFormatRegistry = RsaSsaPkcs1KeyCreator::createKey;

}
