// Stand-in for the shared throw helpers that the compiled libraries call.
package unnamed;

public final class Errors {
    public static void rethrow(Throwable error) {
        throw new RuntimeException(error);
    }

    public static void throwImmutable() {
        throw new UnsupportedOperationException();
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
