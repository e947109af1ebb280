// Stand-in for Kotlin's closeFinally (use's closing step) under the name the code uses; it hands on to the stdlib.
package unnamed;

import java.io.Closeable;

public final class Closeables {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
