package unnamed;

public final class Formatter {
    public static String format(int first, int second, String prefix, String infix) {
        return prefix + first + infix + second;
    }

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }
}
