// Stand-in for Play Core's string concatenation outline.
package unnamed;

public final class Texts {
    public static String join(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
}
