/*
 * Holds per-instance timestamp state: an adjuster starting at offset 0, plus the last timestamp,
 * offset and duration, which all start at C.TIME_UNSET. It also holds a byte buffer that
 * writeHeader refills with a fixed byte sequence. The static helpers read a 32-bit big-endian
 * integer and parse a timestamp from a 9-byte header without consuming it.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.TimestampAdjuster;

public final class TimestampTracker {
    public final TimestampAdjuster clock;
    public boolean hasPendingOutput;
    public boolean hasPendingInput;
    public boolean hasPendingFlush;
    public final byte type;
    public long lastTimestamp;
    public long lastOffset;
    public long lastDuration;
    public final ByteReader buffer;

    public TimestampTracker(byte type) {
        this.type = type;
        switch (type) {
            case 1:
                this.clock = new TimestampAdjuster(0L);
                this.lastTimestamp = C.TIME_UNSET;
                this.lastOffset = C.TIME_UNSET;
                this.lastDuration = C.TIME_UNSET;
                this.buffer = new ByteReader();
                break;
            default:
                this.clock = new TimestampAdjuster(0L);
                this.lastTimestamp = C.TIME_UNSET;
                this.lastOffset = C.TIME_UNSET;
                this.lastDuration = C.TIME_UNSET;
                this.buffer = new ByteReader();
                break;
        }
    }

    public static int readIntBigEndian(int i, byte[] bytes) {
        // Each byte is masked with 255 before shifting, so sign extension cannot reach the higher
        // bits; bytes 00 00 01 02 give 258. Four bytes must exist from index i.
        return (bytes[i] & 255) << 24 | (bytes[i + 1] & 255) << 16 | (bytes[i + 2] & 255) << 8 | bytes[i + 3] & 255;
    }

    public static long readTimestamp(ByteReader data) {
        int position = data.position;
        if (data.bytesLeft() >= 9) {
            byte[] header = new byte[9];
            data.readBytes(header, 0, 9);
            // The position is restored, so the header is only peeked and the reader stays where it
            // was.
            data.setPosition(position);
            byte b = header[0];
            // Fixed bits in five of the nine bytes must match these masks; otherwise the header is
            // rejected.
            if ((b & 196) == 68 && (header[2] & 4) == 4 && (header[4] & 4) == 4 && (header[5] & 1) == 1 && (header[8] & 3) == 3) {
                // Joins seven bit fields, skipping the fixed bits between them, into a value up to
                // 33 bits wide. Three bits of byte 0 become bits 30 to 32, and the lowest 5 bits
                // come from the top of byte 4.
                return (((b & 0x38L) >> 3) << 30) | ((b & 3L) << 28) | ((header[1] & 0xffL) << 20) | (((header[2] & 0xf8L) >> 3) << 15) | ((header[2] & 3L) << 13) | ((header[3] & 0xffL) << 5) | ((header[4] & 0xf8L) >> 3);
            }
        }
        // Also returned when fewer than nine bytes remain.
        return C.TIME_UNSET;
    }

    public final void writeHeader(ExtractorInput input) {
        switch (this.type) {
            case 0:
                ByteReader buffer = this.buffer;
                byte[] bytes = Constants.INITIAL_BYTES;
                // Refilling the buffer, setting hasPendingOutput and resetting input.state to 0
                // make the next read start from this byte sequence.
                buffer.reset(bytes.length, bytes);
                this.hasPendingOutput = true;
                input.state = 0;
                break;
            default:
                ByteReader defaultBuffer = this.buffer;
                byte[] defaultBytes = Constants.INITIAL_BYTES;
                defaultBuffer.reset(defaultBytes.length, defaultBytes);
                this.hasPendingOutput = true;
                input.state = 0;
                break;
        }
    }
}
