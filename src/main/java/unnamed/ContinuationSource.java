/*
 * Reads one header block that may be split across several frames, as an okio Source. read hands
 * out bytes of the current frame's payload up to bytesLeft. When the payload runs out, it skips
 * that frame's padding and returns -1 if the last flags had bit 4 set. Otherwise it reads the next
 * frame header, which must be type 9 on the same stream id. The public fields carry this state
 * from one call to the next.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Source;
import okio.Timeout;

public final class ContinuationSource implements Source {
    public final BufferedSource source;
    public int length;
    public int flags;
    /**
     * Payload bytes of the current frame not yet returned; zero means the next read must move on
     * to a new frame header.
     */
    public int bytesLeft;
    public int padding;
    public int streamId;

    public ContinuationSource(BufferedSource source) {
        super();
        this.source = source;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            sink.getClass();
            int type;
            while (true) {
                int left = this.bytesLeft;
                BufferedSource source = this.source;
                if (left != 0) {
                    // Never asks for more than the frame still holds, so a large byteCount cannot
                    // read into the next frame header.
                    long read = source.read(sink, Math.min(byteCount, left));
                    if (read != -1L) {
                        this.bytesLeft -= (int) read;
                        return read;
                    }
                    return -1L;
                }
                source.skip(padding);
                padding = 0;
                // End of headers flag ends the continuation sequence.
                if ((this.flags & 4) != 0) {
                    return -1L;
                }
                int previousStreamId = this.streamId;
                length = this.bytesLeft = FrameReading.readMedium(source);
                type = source.readByte() & 0xff;
                this.flags = source.readByte() & 0xff;
                Logger logger = FrameDecoder.LOGGER;
                if (logger.isLoggable(Level.FINE)) {
                    ByteString preface = FrameLog.PREFACE;
                    logger.fine(FrameLog.describe(true, this.streamId, length, type, this.flags));
                }
                // The top bit is masked off, so 0x80000005 reads as stream 5.
                int streamId = this.streamId = source.readInt() & 0x7fffffff;
                // Any other type leaves the loop and reaches the IOException below; a type 9 frame
                // on the same stream loops back to serve its payload.
                if (type != 9) {
                    break;
                }
                if (streamId != previousStreamId) {
                    IoFailures.fail("TYPE_CONTINUATION streamId changed");
                    return 0L;
                }
            }
            throw new IOException(type + " != TYPE_CONTINUATION");
        } catch (Throwable th) {
            // Rethrows the caught throwable unchanged, IOException included, although read
            // declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final void close() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
