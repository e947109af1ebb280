// Stand-in for Tink's arithmetic modulo 2^255 - 19 on 10-limb elements: hands on to Tink's Field25519.
package unnamed;

import com.google.crypto.tink.internal.Field25519;

import java.lang.reflect.Method;

public final class FieldMath {
    private static final Method SUM = method("sum");
    private static final Method SUB = method("sub");
    private static final Method MULT = method("mult");

    // Tink keeps these methods package-private.
    private static Method method(String name) {
        try {
            Method method = Field25519.class.getDeclaredMethod(name, long[].class, long[].class, long[].class);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void run(Method method, long[] out, long[] a, long[] b) {
        try {
            // Tink's own exception from inside the method arrives wrapped in an
            // InvocationTargetException, so callers get an IllegalStateException instead of the
            // original.
            method.invoke(null, out, a, b);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void add(long[] out, long[] a, long[] b) {
        run(SUM, out, a, b);
    }

    public static void subtract(long[] out, long[] a, long[] b) {
        run(SUB, out, a, b);
    }

    public static void multiply(long[] out, long[] a, long[] b) {
        run(MULT, out, a, b);
    }
}
