/*
 * Tests a source that joins the rest of a HEADERS frame with the CONTINUATION frames after it into
 * one header block, and rejects a frame of another type or stream. It also checks the message of a
 * stream reset and how ad-load outcomes are mapped to integer codes. Each test builds its own
 * source over an in-memory okio Buffer and reads it through Okio.buffer.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import okhttp3.internal.http2.ErrorCode;
import okio.Buffer;
import okio.Okio;

import org.junit.Test;

public class OkHttpFragmentsTest {
    /** A source positioned in a HEADERS frame of stream 3 with "ab" and one padding byte left, then the given frame. */
    private static ContinuationSource headerBlock(int type, int streamId, String payload) {
        // The leading "ab" and zero byte are what is left of the current frame: two header-block
        // bytes and then one padding byte. This matches bytesLeft 2 and padding 1 set below.
        Buffer frames = new Buffer().writeUtf8("ab").writeByte(0);
        // Writes an HTTP/2 frame header: a 24-bit length as a zero byte plus a short, then the
        // type, flags 4 (END_HEADERS, so no further frame is awaited), and the stream id. The
        // payload follows.
        frames.writeByte(0).writeShort(payload.length()).writeByte(type).writeByte(4).writeInt(streamId).writeUtf8(payload);
        ContinuationSource source = new ContinuationSource(frames);
        // Puts the source in the middle of a frame by hand, so it reads "ab", drops the padding
        // byte, and only then parses the next frame header.
        source.bytesLeft = 2;
        source.padding = 1;
        source.streamId = 3;
        return source;
    }

    @Test
    public void continuationFramesReadAsOneBlock() throws IOException {
        // Trace: "ab" comes from the current frame and the padding is skipped. "cde" comes from
        // the type 9 frame on the same stream 3, giving "abcde".
        assertEquals("abcde", Okio.buffer(headerBlock(9, 3, "cde")).readUtf8());
    }

    @Test
    public void otherFrameTypeOrStreamEndsTheBlockWithError() {
        // A CONTINUATION on stream 5 fails while the block belongs to stream 3. A DATA frame (type
        // 0) fails too, with the type in the message.
        IOException changed = assertThrows(IOException.class, () -> Okio.buffer(headerBlock(9, 5, "cde")).readUtf8());
        assertEquals("TYPE_CONTINUATION streamId changed", changed.getMessage());
        IOException data = assertThrows(IOException.class, () -> Okio.buffer(headerBlock(0, 3, "cde")).readUtf8());
        assertEquals("0 != TYPE_CONTINUATION", data.getMessage());
    }

    @Test
    public void resetStreamNamesItsCode() {
        assertEquals("stream was reset: REFUSED_STREAM", new StreamResetException(ErrorCode.REFUSED_STREAM).getMessage());
    }

    @Test
    public void loadOutcomesSortIntoCodes() {
        // SDK error outcomes are split by their numeric code: 7 gives 4 and 3 gives 2. Both code
        // 13 and a null outcome give 7.
        assertEquals(1, AdErrorUtils.classifyFailure(new dramerex.q11()));
        assertEquals(3, AdErrorUtils.classifyFailure(new dramerex.r11()));
        assertEquals(5, AdErrorUtils.classifyFailure(new dramerex.ExceptionOutcome(new CancellationException())));
        assertEquals(6, AdErrorUtils.classifyFailure(new dramerex.ExceptionOutcome(new IOException())));
        assertEquals(4, AdErrorUtils.classifyFailure(new dramerex.SdkErrorOutcome(new dramerex.AdErrorBase(7))));
        assertEquals(2, AdErrorUtils.classifyFailure(new dramerex.SdkErrorOutcome(new dramerex.AdErrorBase(3))));
        assertEquals(7, AdErrorUtils.classifyFailure(new dramerex.SdkErrorOutcome(new dramerex.AdErrorBase(13))));
        assertEquals(7, AdErrorUtils.classifyFailure(null));
    }
}
