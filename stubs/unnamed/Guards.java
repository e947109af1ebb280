// Stand-in for a library's null check.
package unnamed;

import java.util.Objects;

public final class Guards {
    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }
}
