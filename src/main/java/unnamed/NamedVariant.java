/*
 * Pairs a name with a kind byte. The static constants form small families, one per kind, in which
 * the same name, such as TINK or NO_PREFIX, recurs under different kinds. fromCodecConfig builds a
 * kind-11 instance from a configuration record. The same object also serves as an emoji span
 * callback that flags a glyph when the matched text equals the name, and as a sandbox state that
 * is never alive and throws on console, evaluation and termination calls. toString picks its
 * format by kind.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.Executor;

public final class NamedVariant implements SpanProcessCallback, SandboxState {
    /**
     * Equality is by identity because equals is not overridden: TINK_0 and TINK_1 share a name but
     * are different objects, and a new NamedVariant("TINK", (byte) 0) equals neither.
     */
    public static final NamedVariant TINK_0 = new NamedVariant("TINK", (byte) 0);
    public static final NamedVariant CRUNCHY_0 = new NamedVariant("CRUNCHY", (byte) 0);
    public static final NamedVariant LEGACY_0 = new NamedVariant("LEGACY", (byte) 0);
    public static final NamedVariant NO_PREFIX_0 = new NamedVariant("NO_PREFIX", (byte) 0);
    public static final NamedVariant TINK_1 = new NamedVariant("TINK", (byte) 1);
    public static final NamedVariant CRUNCHY_1 = new NamedVariant("CRUNCHY", (byte) 1);
    public static final NamedVariant NO_PREFIX_1 = new NamedVariant("NO_PREFIX", (byte) 1);
    public static final NamedVariant TINK_2 = new NamedVariant("TINK", (byte) 2);
    public static final NamedVariant CRUNCHY_2 = new NamedVariant("CRUNCHY", (byte) 2);
    public static final NamedVariant NO_PREFIX_2 = new NamedVariant("NO_PREFIX", (byte) 2);
    public static final NamedVariant TINK_3 = new NamedVariant("TINK", (byte) 3);
    public static final NamedVariant CRUNCHY_3 = new NamedVariant("CRUNCHY", (byte) 3);
    public static final NamedVariant NO_PREFIX_3 = new NamedVariant("NO_PREFIX", (byte) 3);
    public static final NamedVariant HASH_SHA256 = new NamedVariant("SHA256", (byte) 4);
    public static final NamedVariant HASH_SHA384 = new NamedVariant("SHA384", (byte) 4);
    public static final NamedVariant HASH_SHA512 = new NamedVariant("SHA512", (byte) 4);
    public static final NamedVariant TINK_5 = new NamedVariant("TINK", (byte) 5);
    public static final NamedVariant CRUNCHY_5 = new NamedVariant("CRUNCHY", (byte) 5);
    public static final NamedVariant LEGACY_5 = new NamedVariant("LEGACY", (byte) 5);
    public static final NamedVariant NO_PREFIX_5 = new NamedVariant("NO_PREFIX", (byte) 5);
    public static final NamedVariant ORIENTATION_VERTICAL = new NamedVariant("VERTICAL", (byte) 6);
    public static final NamedVariant ORIENTATION_HORIZONTAL = new NamedVariant("HORIZONTAL", (byte) 6);
    public static final NamedVariant TYPE_FOLD = new NamedVariant("FOLD", (byte) 7);
    public static final NamedVariant TYPE_HINGE = new NamedVariant("HINGE", (byte) 7);
    public static final NamedVariant TINK_8 = new NamedVariant("TINK", (byte) 8);
    public static final NamedVariant NO_PREFIX_8 = new NamedVariant("NO_PREFIX", (byte) 8);
    public static final NamedVariant TINK_9 = new NamedVariant("TINK", (byte) 9);
    public static final NamedVariant NO_PREFIX_9 = new NamedVariant("NO_PREFIX", (byte) 9);
    public static final NamedVariant TINK_10 = new NamedVariant("TINK", (byte) 10);
    public static final NamedVariant NO_PREFIX_10 = new NamedVariant("NO_PREFIX", (byte) 10);
    public final byte kind;
    public final String name;

    public NamedVariant(String name, byte kind) {
        this.kind = kind;
        this.name = name;
    }

    /**
     * Builds a codec string from the profile and level of a configuration record, or returns null for an
     * unsupported profile.
     */
    public static NamedVariant fromCodecConfig(ByteReader reader) {
        // Consumes four bytes in all, even when the result is null: two skipped, then a
        // profile/level byte and one more.
        reader.skipBytes(2);
        int profileData = reader.readUnsignedByte();
        int profile = profileData >> 1;
        // Profile is the top seven bits of the first byte; level joins that byte's low bit, as bit
        // 5, with the top five bits of the next byte, so it ranges 0 to 63. Example: bytes 0x0A,
        // 0x30 give profile 5 and level 6.
        int level = (profileData & 1) << 5 | reader.readUnsignedByte() >> 3 & 0x1f;
        String prefix;
        // Profiles 4, 5, 7 and 8 map to dvhe, 9 to dvav and 10 to dav1; any other profile returns
        // null.
        if (profile != 4 && profile != 5 && profile != 7 && profile != 8) {
            if (profile == 9) {
                prefix = "dvav";
            } else {
                if (profile != 10) {
                    return null;
                }
                prefix = "dav1";
            }
        } else {
            prefix = "dvhe";
        }
        // Profile and level are zero-padded to two digits, so the example above yields dvhe.05.06,
        // and profile 10 with level 12 yields dav1.10.12.
        String codecs = new StringBuilder(prefix).append(profile < 10 ? ".0" : ".").append(profile)
                .append(level < 10 ? ".0" : ".").append(level).toString();
        // Kind 11 is not in the toString switch, so this instance prints through Object.toString
        // rather than as the codec string.
        return new NamedVariant(codecs, (byte) 11);
    }

    @Override
    public final boolean isAlive() {
        return false;
    }

    /** Marks the glyph and stops processing once the matched text equals this name. */
    @Override
    public final boolean handleMatch(CharSequence text, int start, int end, EmojiGlyph glyph) {
        if (TextUtils.equals(text.subSequence(start, end), name)) {
            // Keeps only the low two flag bits and sets bit 2; for example flags 11 (binary 1011)
            // become 7 (0111).
            glyph.flags = glyph.flags & 3 | 4;
            return false;
        }
        return true;
    }

    @Override
    public final void close() {}

    @Override
    public final Object getResult() {
        return this;
    }

    @Override
    public final void setConsoleCallback(Executor executor, ConsoleCallback callback) {
        // Each of the three sandbox calls throws IllegalStateException whose message ends with
        // this variant's name.
        throw new IllegalStateException("Calling setConsoleCallback() when ".concat(name));
    }

    @Override
    public final ResultFuture evaluateJavaScriptAsync(String code) {
        throw new IllegalStateException("Calling evaluateJavaScriptAsync() when ".concat(name));
    }

    @Override
    public final void addOnTerminatedCallback(Executor executor, TerminationCallback callback) {
        throw new IllegalStateException("Calling addOnTerminatedCallback() when ".concat(name));
    }

    @Override
    public final String toString() {
        byte kind = this.kind;
        String name = this.name;
        // Kinds 0 to 10 print the bare name and kind 14 prints it in angle brackets; any other
        // kind, including 11, falls to Object.toString.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return name;
            case 14:
                return "<" + name + ">";
            default:
                return super.toString();
        }
    }
}
