// Stand-in for the RSA-SSA-PKCS1 primitive functions of Tink's sign key manager: kind 10 signs, 11 verifies.
package unnamed;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;
import com.google.crypto.tink.signature.RsaSsaPkcs1PublicKey;
import com.google.crypto.tink.subtle.RsaSsaPkcs1SignJce;
import com.google.crypto.tink.subtle.RsaSsaPkcs1VerifyJce;

import java.security.GeneralSecurityException;

public final class Dispatcher implements PrimitiveConstructionFunction<Key, Object> {
    private final byte kind;

    public Dispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        return kind == 10
                ? RsaSsaPkcs1SignJce.create((RsaSsaPkcs1PrivateKey) key)
                : RsaSsaPkcs1VerifyJce.create((RsaSsaPkcs1PublicKey) key);
    }
}
