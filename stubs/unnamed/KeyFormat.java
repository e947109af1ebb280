// Stand-in for the HMAC key deriver of Tink's HmacKeyManager: the key bytes are read from the given randomness.
package unnamed;

import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.MutableKeyDerivationRegistry.InsecureKeyCreator;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;

import java.io.InputStream;
import java.security.GeneralSecurityException;

public final class KeyFormat implements InsecureKeyCreator<HmacParameters> {
    @Override
    public HmacKey createKeyFromRandomness(HmacParameters parameters, InputStream randomness, Integer idRequirement, SecretKeyAccess access)
            throws GeneralSecurityException {
        return HmacKey.builder().setParameters(parameters)
                .setKeyBytes(Util.readIntoSecretBytes(randomness, parameters.getKeySizeBytes(), access))
                .setIdRequirement(idRequirement).build();
    }
}
