// Stand-in for Media3's ParsableByteArray: reads a byte array from a moving position.
package unnamed;

public final class ByteReader {
    private byte[] data;
    public int position;
    private int limit;

    public ByteReader() {
        this(Constants.INITIAL_BYTES);
    }

    public ByteReader(byte[] data) {
        reset(data.length, data);
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xff;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    /**
     * Media3's ParsableByteArray rejects a position outside 0 to limit; this stub checks no bounds
     * here or in skipBytes.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }
}
