package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.PublicKeySign;
import com.google.crypto.tink.PublicKeyVerify;
import com.google.crypto.tink.internal.MutablePrimitiveRegistry;
import com.google.crypto.tink.internal.MutableSerializationRegistry;
import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.ChunkedMacComputation;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.internal.HmacProtoSerialization;
import com.google.crypto.tink.signature.RsaSsaPkcs1Parameters;
import com.google.crypto.tink.signature.RsaSsaPkcs1PrivateKey;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class LibraryFragmentsTest {
    private static String codec(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        NamedVariant config = NamedVariant.fromCodecConfig(new ByteReader(data));
        return config == null ? null : config.name;
    }

    @Test
    public void dolbyVisionConfigGivesCodecStringForKnownProfilesOnly() {
        assertEquals("dvhe.05.04", codec(1, 0, 0x0A, 0x20));
        // profile 9 with level 63: the level's top bit comes from the profile byte
        assertEquals("dvav.09.63", codec(0, 0, 0x13, 0xF8));
        assertEquals("dav1.10.10", codec(0, 0, 0x14, 0x50));
        assertNull(codec(0, 0, 0x0C, 0x20));
    }

    @Test
    public void exactMatchMarksGlyphExcludedAndStops() {
        EmojiGlyph glyph = new EmojiGlyph();
        glyph.flags = 0xFB;
        assertTrue(NamedVariant.TINK_0.handleMatch("xTINKy", 0, 4, glyph));
        assertEquals(0xFB, glyph.flags);
        assertFalse(NamedVariant.TINK_0.handleMatch("xTINKy", 1, 5, glyph));
        assertEquals(7, glyph.flags);
    }

    @Test
    public void nameShowsOnlyForVariantKindsAndSandboxCallsFail() {
        assertEquals("SHA384", NamedVariant.HASH_SHA384.toString());
        assertEquals("<DONE>", new NamedVariant("DONE", (byte) 14).toString());
        assertTrue(new NamedVariant("dvhe.05.04", (byte) 11).toString().startsWith("unnamed.NamedVariant@"));
        try {
            NamedVariant.TYPE_HINGE.evaluateJavaScriptAsync("1");
            throw new AssertionError();
        } catch (IllegalStateException e) {
            assertEquals("Calling evaluateJavaScriptAsync() when HINGE", e.getMessage());
        }
    }

    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));

    private static long[] limbs(long seed) {
        long[] limbs = new long[10];
        for (int i = 0; i < 10; i++) limbs[i] = seed * 7919 * (i + 1) % (1 << 25);
        return limbs;
    }

    /** Limb i weighs 2^ceil(25.5 i). */
    private static BigInteger value(long[] limbs) {
        BigInteger v = BigInteger.ZERO;
        for (int i = 9; i >= 0; i--) v = v.shiftLeft(i % 2 == 0 ? 26 : 25).add(BigInteger.valueOf(limbs[i]));
        return v.mod(P);
    }

    @Test
    public void cachedPointHoldsSumDifferenceTwoDTAndACopyOfZ() {
        long[] x = limbs(3), y = limbs(5), z = limbs(7), t = limbs(11), out = new long[10];
        FieldElementMultiplier cached = new FieldElementMultiplier(new FieldPointSource(new CoordinateSet(x, y, z), t));
        z[0]++;
        assertEquals(value(y).add(value(x)).mod(P), value(cached.yPlusX));
        assertEquals(value(y).subtract(value(x)).mod(P), value(cached.yMinusX));
        BigInteger d = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(P));
        assertEquals(value(t).multiply(d).shiftLeft(1).mod(P), value(cached.t2d));
        cached.multiply(out, x);
        assertEquals(value(x).multiply(value(limbs(7))).mod(P), value(out));
    }

    @Test
    public void hmacKeysDerivedAndCreatedGiveMacsDirectlyAndThroughTheLegacyManager() throws Exception {
        HmacParameters parameters = HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(32)
                .setHashType(HmacParameters.HashType.SHA256).setVariant(HmacParameters.Variant.NO_PREFIX).build();
        byte[] keyBytes = Arrays.copyOf("thirty-two bytes of key material".getBytes(), 40), message = "photo".getBytes();
        HmacKey key = HmacKeyRegistration.hmacKeyFormat.createKeyFromRandomness(
                parameters, new ByteArrayInputStream(keyBytes), null, InsecureSecretKeyAccess.get());
        javax.crypto.Mac jce = javax.crypto.Mac.getInstance("HmacSHA256");
        jce.init(new SecretKeySpec(keyBytes, 0, 32, "HmacSHA256"));
        byte[] expected = jce.doFinal(message);
        assertArrayEquals(expected, ((Mac) HmacKeyRegistration.hmacPublicKeyManager.constructor.constructPrimitive(key)).computeMac(message));
        ChunkedMacComputation chunked = ((ChunkedMac) HmacKeyRegistration.hmacKeyManager.constructor.constructPrimitive(key)).createComputation();
        chunked.update(ByteBuffer.wrap(message));
        assertArrayEquals(expected, chunked.computeMac());

        HmacProtoSerialization.register();
        MutablePrimitiveRegistry.globalInstance().registerPrimitiveConstructor(HmacKeyRegistration.hmacPublicKeyManager.constructor);
        HmacKey fresh = HmacKeyRegistration.keyFormatRegistry.createKey(parameters, null);
        Mac legacy = (Mac) HmacKeyRegistration.hmacKeyTemplate.manager.getPrimitive(MutableSerializationRegistry.globalInstance()
                .serializeKey(fresh, InsecureSecretKeyAccess.get()).getValue());
        byte[] tag = ((Mac) HmacKeyRegistration.hmacPublicKeyManager.constructor.constructPrimitive(fresh)).computeMac(message);
        legacy.verifyMac(tag, message);
        assertFalse(Arrays.equals(expected, tag));
    }

    @Test
    public void rsaKeyCreatedSignsAndItsPublicKeyVerifies() throws Exception {
        RsaSsaPkcs1Parameters parameters = RsaSsaPkcs1Parameters.builder().setModulusSizeBits(2048)
                .setPublicExponent(RsaSsaPkcs1Parameters.F4).setHashType(RsaSsaPkcs1Parameters.HashType.SHA256)
                .setVariant(RsaSsaPkcs1Parameters.Variant.NO_PREFIX).build();
        RsaSsaPkcs1PrivateKey key = (RsaSsaPkcs1PrivateKey) RsaSsaPkcs1Registration.keyFormatRegistry.createKey(parameters, null);
        byte[] message = "photo".getBytes();
        byte[] signature = ((PublicKeySign) RsaSsaPkcs1Registration.publicKeyManager.constructor.constructPrimitive(key)).sign(message);
        PublicKeyVerify verify = (PublicKeyVerify) RsaSsaPkcs1Registration.privateKeyManager.constructor.constructPrimitive(key.getPublicKey());
        verify.verify(signature, message);
        signature[9] ^= 1;
        assertThrows(GeneralSecurityException.class, () -> verify.verify(signature, message));
    }
}
