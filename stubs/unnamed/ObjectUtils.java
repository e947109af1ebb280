// Stand-in for the string concatenation that R8 outlined from Kotlin string templates.
package unnamed;

public final class ObjectUtils {
    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }
}
