// Stands in for Media3's ParsableByteArray, in the names TimestampTracker uses.
package unnamed;

public final class ByteBuffer2 {
    public byte[] data = Constants.INITIAL_BYTES;
    public int position;
    public int limit;

    public int bytesLeft() {
        return limit - position;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }
}
