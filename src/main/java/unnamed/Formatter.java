/*
 * String-joining helpers, plus conversions between one-based values and zero-based indexes.
 */
package unnamed;

public final class Formatter {
    public static String format(int first, int second, String prefix, String infix) {
        // format(3, 7, "a", "-") gives "a3-7".
        return prefix + first + infix + second;
    }

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** R8's unboxed enums: a value is its ordinal plus one. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /**
     * values(3) returns {1, 2, 3}; a count of 0 gives an empty array.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static String format(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}
