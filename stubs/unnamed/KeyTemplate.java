// Stand-in for Tink's legacy key manager of one type URL: hands on to Tink's own (built without a key parser, as here).
package unnamed;

import com.google.crypto.tink.internal.LegacyKeyManagerImpl;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

public final class KeyTemplate {
    public final com.google.crypto.tink.KeyManager<?> manager;

    public KeyTemplate(String typeUrl, Class<?> primitiveClass, KeyMaterialType type) {
        manager = LegacyKeyManagerImpl.create(typeUrl, primitiveClass, type, null);
    }
}
