/*
 * Passes every construction argument to BaseExtractor unchanged and adds a big-endian 32-bit
 * integer reader.
 */
package unnamed;

public final class TrackSampleReader extends BaseExtractor {
    public TrackSampleReader(SampleQueue builder, MessageMetadata metadata, long first, long second, long third, long fourth, long fifth, int sixth) {
        super(builder, metadata, first, second, third, fourth, fifth, sixth);
    }

    public static int readIntBigEndian(int i, byte[] bytes) {
        // Gives the same result as listing the bytes most significant first, because the order of
        // OR operands does not matter.
        return (bytes[i + 3] & 255) | ((bytes[i] & 255) << 24) | ((bytes[i + 1] & 255) << 16) | ((bytes[i + 2] & 255) << 8);
    }
}
