/*
 * Tests library pieces one at a time: a Dolby Vision codec-string builder, a name matcher that
 * sets glyph flags, a cached curve point over field elements held as ten limbs, and Tink HMAC and
 * RSA key registrations. The field test checks limb arrays against BigInteger arithmetic modulo
 * 2^255 − 19 through value, which rebuilds a number from its limbs. The HMAC test compares each
 * path to a plain JCE HMAC-SHA256 cut to 16 bytes, and the RSA test checks that a signature
 * verifies and stops verifying once one bit changes.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.HmacKeyRegistration.*;
import static unnamed.RsaSsaPkcs1Registration.*;

import com.google.crypto.tink.*;
import com.google.crypto.tink.internal.*;
import com.google.crypto.tink.mac.*;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.signature.PredefinedSignatureParameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class LibraryFragmentsTest {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final byte[] MESSAGE = "photo".getBytes();

    /**
     * Builds a 4-byte config whose third byte holds the profile in its top seven bits and the
     * level's top bit in its last, while the fourth byte's top five bits hold the rest of the
     * level: 0x0A, 0x20 give profile 5, level 4. Returns null when no name is found.
     */
    private static String codec(int profileByte, int levelByte) {
        NamedVariant config = NamedVariant.fromCodecConfig(new ByteReader(new byte[] {1, 0, (byte) profileByte, (byte) levelByte}));
        return config == null ? null : config.name;
    }

    @Test
    public void dolbyVisionConfigGivesCodecStringForKnownProfilesOnly() {
        assertEquals("dvhe.05.04", codec(0x0A, 0x20));
        assertEquals("dvav.09.63", codec(0x13, 0xF8));
        assertEquals("dav1.10.10", codec(0x14, 0x50));
        // Profile 6 has no codec string, so the result is null.
        assertNull(codec(0x0C, 0x20));
    }

    @Test
    public void exactMatchMarksGlyphExcludedAndStops() {
        EmojiGlyph glyph = new EmojiGlyph();
        glyph.flags = 0xFB;
        // The range 0–4 ('xTIN') doesn't match and handleMatch returns true to keep going; 1–5 is
        // exactly 'TINK', so it returns false and changes flags from 0xFB to 7.
        assertTrue(NamedVariant.TINK_0.handleMatch("xTINK", 0, 4, glyph));
        assertFalse(NamedVariant.TINK_0.handleMatch("xTINK", 1, 5, glyph));
        assertEquals(7, glyph.flags);
    }

    private static long[] limbs(long seed) {
        long[] limbs = new long[10];
        // Ten deterministic limbs, each below 2^25, so they fit both the 25- and 26-bit limb
        // widths.
        for (int i = 0; i < 10; i++) limbs[i] = seed * 7919 * (i + 1) % (1 << 25);
        return limbs;
    }

    private static BigInteger value(long[] limbs) {
        BigInteger v = BigInteger.ZERO;
        // Even limbs weigh 26 bits and odd ones 25, 255 bits in all; folding from the top limb
        // down rebuilds the number, which is then reduced mod P.
        for (int i = 9; i >= 0; i--) v = v.shiftLeft(i % 2 == 0 ? 26 : 25).add(BigInteger.valueOf(limbs[i]));
        return v.mod(P);
    }

    @Test
    public void cachedPointHoldsSumDifferenceTwoDTAndACopyOfZ() {
        long[] x = limbs(3), y = limbs(5), z = limbs(7), out = new long[10];
        FieldElementMultiplier cached = new FieldElementMultiplier(new FieldPointSource(new CoordinateSet(x, y, z), x));
        // Changing z after construction must not reach the cached copy, which the multiply below
        // checks.
        z[0]++;
        assertEquals(value(y).add(value(x)).mod(P), value(cached.yPlusX));
        assertEquals(value(y).subtract(value(x)).mod(P), value(cached.yMinusX));
        // d = −121665 / 121666 mod P; t2d must equal 2·d·x because the point's second argument was
        // x.
        BigInteger d = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(P));
        assertEquals(value(x).multiply(d).shiftLeft(1).mod(P), value(cached.t2d));
        cached.multiply(out, x);
        // multiply uses the cached Z, so the product matches the original limbs(7), not the
        // changed z.
        assertEquals(value(x).multiply(value(limbs(7))).mod(P), value(out));
    }

    @Test
    public void hmacKeyDerivedGivesMacsDirectlyAndThroughTheLegacyManager() throws Exception {
        byte[] keyBytes = "0123456789abcdef0123456789abcdef".getBytes();
        // createKeyFromRandomness reads the key bytes from the stream, so this fixed 32-byte input
        // gives a known key.
        HmacKey key = hmacKeyFormat.createKeyFromRandomness(
                PredefinedMacParameters.HMAC_SHA256_128BITTAG_NO_PREFIX, new ByteArrayInputStream(keyBytes), null, InsecureSecretKeyAccess.get());
        javax.crypto.Mac jce = javax.crypto.Mac.getInstance("HmacSHA256");
        jce.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
        // The parameters give a 128-bit tag and no output prefix, so the expected MAC is the first
        // 16 bytes of plain HMAC-SHA256 under the same key.
        byte[] expected = Arrays.copyOf(jce.doFinal(MESSAGE), 16);
        assertArrayEquals(expected, ((Mac) hmacPublicKeyManager.constructor.constructPrimitive(key)).computeMac(MESSAGE));
        ChunkedMacComputation chunked = ((ChunkedMac) hmacKeyManager.constructor.constructPrimitive(key)).createComputation();
        chunked.update(ByteBuffer.wrap(MESSAGE));
        assertArrayEquals(expected, chunked.computeMac());

        // Registering serialization and the constructor in the global registries lets the legacy
        // manager turn the serialized key back into a Mac; these registries are process-wide.
        HmacProtoSerialization.register();
        MutablePrimitiveRegistry.globalInstance().registerPrimitiveConstructor(hmacPublicKeyManager.constructor);
        Mac legacy = (Mac) hmacKeyTemplate.manager.getPrimitive(MutableSerializationRegistry
                .globalInstance().serializeKey(key, InsecureSecretKeyAccess.get()).getValue());
        assertArrayEquals(expected, legacy.computeMac(MESSAGE));
    }

    @Test
    public void rsaKeyCreatedSignsAndItsPublicKeyVerifies() throws Exception {
        RsaSsaPkcs1PrivateKey key = (RsaSsaPkcs1PrivateKey) RsaSsaPkcs1Registration.keyFormatRegistry.createKey(
                PredefinedSignatureParameters.RSA_SSA_PKCS1_3072_SHA256_F4_WITHOUT_PREFIX, null);
        byte[] signature = ((PublicKeySign) publicKeyManager.constructor.constructPrimitive(key)).sign(MESSAGE);
        PublicKeyVerify verify = (PublicKeyVerify) privateKeyManager.constructor.constructPrimitive(key.getPublicKey());
        verify.verify(signature, MESSAGE);
        // Flipping one bit of the signature must make verification fail.
        signature[9] ^= 1;
        assertThrows(GeneralSecurityException.class, () -> verify.verify(signature, MESSAGE));
    }
}
