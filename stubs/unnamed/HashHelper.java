// Stands in for an R8 outline of the libraries' hash code steps.
package unnamed;

public final class HashHelper {
    public static int combine(int hash, String value, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
