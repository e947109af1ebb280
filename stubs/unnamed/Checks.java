// Stands in for the libraries' inlined argument and state checks (Media3 Assertions and the like).
package unnamed;

import com.google.common.base.Preconditions;

public final class Checks {
    public static void assertState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void assertArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void checkIndex(int index, int size) {
        Preconditions.checkElementIndex(index, size);
    }
}
