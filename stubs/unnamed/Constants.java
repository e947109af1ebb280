// Stands in for the libraries' shared constants.
package unnamed;

public final class Constants {
    public static final byte[] INITIAL_BYTES = androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY;

    public static long divideRounded(long value, long multiplier, long divisor, java.math.RoundingMode mode) {
        return new java.math.BigDecimal(value).multiply(new java.math.BigDecimal(multiplier))
                .divide(new java.math.BigDecimal(divisor), 0, mode).longValue();
    }
}
