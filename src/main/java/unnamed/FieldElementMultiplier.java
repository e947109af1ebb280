package unnamed;

/**
 * Precomputes the sum, difference and product from a source point's coordinates, each as a 10-long
 * array.
 */
public final class FieldElementMultiplier extends FieldPoint {

    public final long[] fieldElement;

    public FieldElementMultiplier(FieldPointSource field01) {
        this(field01, new long[10], new long[10], new long[10], new long[10]);
    }

    private FieldElementMultiplier(FieldPointSource field01, long[] sum, long[] difference, long[] element, long[] product) {
        super(sum, difference, product);
        this.fieldElement = element;

        CoordinateSet fieldElementX2 = field01.coordinates;
        // sum = second + first and difference = second - first of the source coordinates.
        FieldMath.add(sum, (long[]) fieldElementX2.second, (long[]) fieldElementX2.first);
        FieldMath.subtract(difference, (long[]) fieldElementX2.second, (long[]) fieldElementX2.first);

        // The third coordinate is copied, so later changes to the source leave it unchanged.
        System.arraycopy((long[]) fieldElementX2.third, 0, this.fieldElement, 0, 10);

        FieldMath.multiply(product, field01.factor, FieldConstants.MULTIPLIER);
    }

    @Override
    public final void multiply(long[] fe1, long[] fe2) {
        // Writes fe2 times the stored element into fe1.
        FieldMath.multiply(fe1, fe2, fieldElement);
    }
}
