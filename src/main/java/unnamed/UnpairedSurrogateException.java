/*
 * Exception whose message Formatter.format builds from two ints and two text fragments.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int i, int i2) {
        super(Formatter.format(i, i2, "Unpaired surrogate at index ", " of "));
    }
}
