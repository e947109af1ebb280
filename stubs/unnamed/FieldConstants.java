// Stand-in for Tink's Ed25519 constants: 2d, taken from Tink's own (package-private) table.
package unnamed;

import java.lang.reflect.Field;

public final class FieldConstants {
    public static final long[] MULTIPLIER;

    static {
        try {
            Field d2 = Class.forName("com.google.crypto.tink.internal.Ed25519Constants").getDeclaredField("D2");
            d2.setAccessible(true);
            MULTIPLIER = (long[]) d2.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
