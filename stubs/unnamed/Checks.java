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

    public static void checkArgument(boolean expression, String template, long value) {
        Preconditions.checkArgument(expression, template, value);
    }

    /** Pops the last item of a run list, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T popOrNull(RunList list) {
        if (list == null || list.size == 0) {
            return null;
        }
        T item = (T) list.items[--list.size];
        list.items[list.size] = null;
        return item;
    }

    public static String checkNotEmpty(String value) {
        return requireNotEmpty(value, "Given String is empty or null");
    }

    public static String requireNotEmpty(String value, String message) {
        Preconditions.checkArgument(value != null && !value.isEmpty(), message);
        return value;
    }

    public static void checkArgument(String message, boolean expression) {
        Preconditions.checkArgument(expression, message);
    }

    public static void checkNotNull(Object value) {
        Preconditions.checkNotNull(value, "null reference");
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void checkIndex(int index, int size) {
        Preconditions.checkElementIndex(index, size);
    }
}
