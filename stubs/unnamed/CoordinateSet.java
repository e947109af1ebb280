// Stand-in for Tink's projective Ed25519 point: x, y and z as field elements.
package unnamed;

public final class CoordinateSet {
    public final long[] first;
    public final long[] second;
    public final long[] third;

    public CoordinateSet(long[] first, long[] second, long[] third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
