package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
}
