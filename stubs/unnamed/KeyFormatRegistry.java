// Stand-in for the HMAC key creator of Tink's HmacKeyManager: a new key of random bytes.
package unnamed;

import com.google.crypto.tink.internal.KeyCreator;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

public final class KeyFormatRegistry implements KeyCreator<HmacParameters> {
    @Override
    public HmacKey createKey(HmacParameters parameters, Integer idRequirement) throws GeneralSecurityException {
        return HmacKey.builder().setParameters(parameters)
                .setKeyBytes(SecretBytes.randomBytes(parameters.getKeySizeBytes()))
                .setIdRequirement(idRequirement).build();
    }
}
