// Stand-in for Tink's extended Ed25519 point: x, y, z and t = xy/z.
package unnamed;

public final class FieldPointSource {
    public final CoordinateSet coordinates;
    public final long[] factor;

    public FieldPointSource(CoordinateSet coordinates, long[] factor) {
        this.coordinates = coordinates;
        this.factor = factor;
    }
}
