// Stand-in for protobuf's varint-size arithmetic: base less perZero for each leading zero bit.
package unnamed;

public final class BitMath {
    public static int varintBits(int value, int perZero, int base) {
        return base - Integer.numberOfLeadingZeros(value) * perZero;
    }
}
