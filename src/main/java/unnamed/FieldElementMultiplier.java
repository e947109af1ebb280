/*
 * Precomputes a point for field arithmetic. It stores the sum and the difference of two
 * coordinates, a copy of the third coordinate, and a factor times a constant multiplier, each as a
 * ten-limb long array. multiply combines its two arguments with the copied third coordinate
 * through FieldMath.multiply.
 */
package unnamed;

public final class FieldElementMultiplier extends FieldPoint {

    public final long[] fieldElement;

    public FieldElementMultiplier(FieldPointSource point) {
        this(point, new long[10], new long[10], new long[10], new long[10]);
    }

    private FieldElementMultiplier(FieldPointSource point, long[] sum, long[] difference, long[] element, long[] product) {
        super(sum, difference, product);
        this.fieldElement = element;

        CoordinateSet coordinates = point.coordinates;
        FieldMath.add(sum, coordinates.second, coordinates.first);
        FieldMath.subtract(difference, coordinates.second, coordinates.first);

        // The coordinate is copied, not referenced, so later changes to the source point do not
        // reach this object.
        System.arraycopy(coordinates.third, 0, this.fieldElement, 0, 10);

        FieldMath.multiply(product, point.factor, FieldConstants.MULTIPLIER);
    }

    @Override
    public final void multiply(long[] fe1, long[] fe2) {
        FieldMath.multiply(fe1, fe2, fieldElement);
    }
}
