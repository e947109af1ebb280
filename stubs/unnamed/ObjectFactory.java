// Stand-in for the HMAC primitive functions of Tink's HmacKeyManager: kind 21 makes a ChunkedMac, 22 a Mac.
package unnamed;

import com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.crypto.tink.subtle.PrfMac;

import java.security.GeneralSecurityException;

public final class ObjectFactory implements PrimitiveConstructionFunction<HmacKey, Object> {
    private final byte kind;

    public ObjectFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object constructPrimitive(HmacKey key) throws GeneralSecurityException {
        return kind == 21 ? new ChunkedHmacImpl(key) : PrfMac.create(key);
    }
}
