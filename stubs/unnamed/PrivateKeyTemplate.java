// Stand-in for Tink's legacy private key manager of one type URL: hands on to Tink's own (built without a key parser).
package unnamed;

import com.google.crypto.tink.PrivateKeyManager;
import com.google.crypto.tink.internal.LegacyKeyManagerImpl;
import com.google.crypto.tink.proto.KeyData.KeyMaterialType;

public final class PrivateKeyTemplate {
    public final PrivateKeyManager<?> manager;

    public PrivateKeyTemplate(String typeUrl, Class<?> primitiveClass, KeyMaterialType type) {
        // Tink's private key managers are always ASYMMETRIC_PRIVATE
        manager = LegacyKeyManagerImpl.createPrivateKeyManager(typeUrl, primitiveClass, null);
    }
}
