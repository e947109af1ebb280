// Stand-in for Tink's cached Ed25519 point: y+x, y-x and 2d*t, with z = 1.
package unnamed;

public class FieldPoint {
    public final long[] yPlusX;
    public final long[] yMinusX;
    public final long[] t2d;

    public FieldPoint(long[] yPlusX, long[] yMinusX, long[] t2d) {
        this.yPlusX = yPlusX;
        this.yMinusX = yMinusX;
        this.t2d = t2d;
    }

    public void multiply(long[] out, long[] in) {
        System.arraycopy(in, 0, out, 0, 10);
    }
}
