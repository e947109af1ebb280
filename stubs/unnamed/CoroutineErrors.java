// Stand-in for the libraries' shared throw helpers (R8 outlines) under the name the code uses.
package unnamed;

public final class CoroutineErrors {
    public static void reportError(String message) {
        throw new AssertionError(message);
    }
}
