/*
 * Tests Media3 building blocks on Robolectric: a caption decoder's frame and output pools, a
 * content data source, codec keys, a media period and stream that forward to inner objects, a
 * program-stream clock reader, a seek map and PlaybackMetrics helpers. recorder builds interface
 * proxies that log each call into calls and keep its arguments in lastArgs, so the forwarding
 * tests can compare what reached the inner object with an expected list. Captions fills in the
 * decoder's three hooks and queue feeds it one frame at a time, which lets the decoder tests
 * follow frames by timestamp.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.PlaybackMetricsCompat.*;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.extractor.SeekMap;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Media3FragmentsTest {
    /**
     * One entry per proxied call: the method name, followed by its last argument when that is a
     * Long, as in 'seekTo 5'.
     */
    private final List<String> calls = new ArrayList<>();
    private Object[] lastArgs;

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, Object result) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            lastArgs = args;
            Object last = args == null ? null : args[args.length - 1];
            calls.add(method.getName() + (last instanceof Long ? " " + last : ""));
            Class<?> returns = method.getReturnType();
            return returns == boolean.class ? Boolean.TRUE : returns == void.class ? null : result;
        });
    }

    /** Frames at even times carry new captions. */
    static final class Captions extends FrameSampleQueue {
        long lastTimeUs;
        /**
         * Frames whose time is even yield a caption; the odd one at 51 is consumed without output.
         */
        @Override public boolean hasNewContent() { return lastTimeUs % 2 == 0; }
        @Override public DecodedContent buildContent() { return new DecodedContent() {}; }
        @Override public void processFrame(FrameBuffer frame) { lastTimeUs = frame.timeUs; }
    }

    /**
     * Borrows the decoder's frame, stamps its time and flags, and hands it back, which queues it
     * for decoding.
     */
    private static void queue(FrameSampleQueue decoder, long timeUs, int flags) {
        FrameBuffer frame = (FrameBuffer) decoder.acquireFrame();
        frame.timeUs = timeUs;
        frame.setFlags(flags);
        decoder.releaseFrame(frame);
    }

    @Test
    public void captionsComeOutInTimeOrderAndOutputBuffersReturnOnRelease() {
        Captions decoder = new Captions();
        // Queued out of order: 200, 100, 51.
        queue(decoder, 200, 0);
        queue(decoder, 100, 0);
        queue(decoder, 51, 0);
        // Up to 150 the first output is at 100; 51 gave no caption and 200 is still ahead, so the
        // next read returns null.
        decoder.setReadPosition(150);
        OutputBuffer first = decoder.readOutput();
        assertEquals(100, first.presentationTimeUs);
        assertNull(decoder.readOutput());
        // Moving to 300 lets the caption at 200 out, and it reports 200 as its offset.
        decoder.setReadPosition(300);
        assertEquals(200, decoder.readOutput().offsetTimeUs);
        // With both earlier outputs still held, the caption at 250 has no free output buffer and
        // the read returns null; after first.release() the same object comes back holding 250.
        queue(decoder, 250, 0);
        assertNull(decoder.readOutput());
        first.release();
        assertSame(first, decoder.readOutput());
        assertEquals(250, first.presentationTimeUs);
    }

    @Test
    public void captionDecoderDropsEarlyFramesKeepsEndOfStreamAndLendsTenFrames() {
        Captions decoder = new Captions();
        // Frames before 1000 are dropped, but an end-of-stream frame is kept even at 400.
        decoder.setMinTime(1000);
        queue(decoder, 500, 0);
        queue(decoder, 400, C.BUFFER_FLAG_END_OF_STREAM);
        decoder.setReadPosition(2000);
        assertTrue(decoder.readOutput().isEndOfStream());
        assertNull(decoder.readOutput());
        // One frame can be out at a time: a second acquire before releasing fails, and a frame
        // that did not come from this decoder is refused.
        decoder.acquireFrame();
        assertThrows(IllegalStateException.class, decoder::acquireFrame);
        assertThrows(IllegalArgumentException.class, () -> decoder.releaseFrame(new FrameBuffer(1)));
        // After a flush, ten queued frames use up the pool, so an eleventh acquire returns null.
        decoder.flush();
        for (int i = 0; i < 10; i++) {
            queue(decoder, 5000 + i, 0);
        }
        assertNull(decoder.acquireFrame());
        // Flushing drops the queued frames and returns them to the pool.
        decoder.flush();
        assertNull(decoder.readOutput());
        assertTrue(decoder.acquireFrame() instanceof FrameBuffer);
    }

    public static final class FilesProvider extends ContentProvider {
        /**
         * Serves, read-only, the file in the app's files directory named by the URI's last
         * segment; the other operations are stubs.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Expects the whole content in one read of at most 16 bytes and the next read to report end of
     * input, so it suits sources shorter than 16 bytes.
     */
    private static String readAll(ContentDataSource source) throws Exception {
        byte[] buffer = new byte[16];
        int length = source.read(buffer, 0, buffer.length);
        assertEquals(C.RESULT_END_OF_INPUT, source.read(buffer, length, 16 - length));
        return new String(buffer, 0, length);
    }

    @Test
    public void contentDataSourceReadsContentAndFileUrisFromTheirPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "clip.bin");
        Files.write(file.toPath(), "0123456789".getBytes());
        Robolectric.setupContentProvider(FilesProvider.class, "media3test");
        ContentDataSource source = new ContentDataSource(app);
        // The file holds ten bytes, so opening at position 3 with no length leaves 7 to read.
        assertEquals(7, source.open(new DataSpec(Uri.parse("content://media3test/clip.bin"), 3, C.LENGTH_UNSET)));
        assertEquals("3456789", readAll(source));
        source.close();
        // Closing clears the URI.
        assertNull(source.getUri());
        // A file: URI works too; position 2 with length 4 gives exactly '2345'.
        assertEquals(4, source.open(new DataSpec(Uri.fromFile(file), 2, 4)));
        assertEquals("2345", readAll(source));
        source.close();
        // Position 11 lies past the 10-byte file and fails with reason 2008; a missing file fails
        // with 2005.
        assertEquals(2008, assertThrows(ContentDataSourceException.class, () -> source.open(new DataSpec(Uri.fromFile(file), 11, -1))).reason);
        assertEquals(2005, assertThrows(ContentDataSourceException.class, () -> source.open(new DataSpec(Uri.fromFile(new File(file + "x"))))).reason);
    }

    @Test
    public void codecKeysMatchOnAllThreeFieldsAndFormatListenerIgnoresFrames() {
        // Keys with the same MIME type and flags are equal with equal hashes; changing one flag
        // breaks equality, and two null MIME types still compare equal.
        ConfigKey key = new ConfigKey("video/avc", true, false);
        assertEquals(key, new ConfigKey("video/avc", true, false));
        assertEquals(key.hashCode(), new ConfigKey("video/avc", true, false).hashCode());
        assertNotEquals(key, new ConfigKey("video/avc", true, true));
        assertEquals(new ConfigKey(null, false, false), new ConfigKey(null, false, false));
        // The format callback accepts null arguments without throwing.
        new EmptyOutputFormatCallback().onOutputFormat(1, 2, null, null);
    }

    @Test
    public void forwardingPeriodReplaysCallsOnThePeriodItCreates() {
        // inner answers 7 to calls that return a value, and factory hands out inner.
        MediaPeriod inner = recorder(MediaPeriod.class, 7L);
        MediaPeriodCallback callback = recorder(MediaPeriodCallback.class, null);
        MediaPeriodFactory factory = recorder(MediaPeriodFactory.class, inner);
        MediaPeriodId id = new MediaPeriodId(new Object());
        ForwardingMediaPeriod period = new ForwardingMediaPeriod(id, null, 0);
        // Before a factory is set there is no inner period: continueLoading reports false and the
        // other calls leave no trace in calls, yet the pending seek and the prepare are
        // remembered.
        assertFalse(period.continueLoading(new LoadingInfo.Builder().build()));
        period.pendingSeekUs = 5_000_000;
        period.maybeThrowPrepareError();
        period.prepare(callback, 0);
        period.discardBuffer();
        assertTrue(calls.isEmpty());
        // Once the factory is set, the expected list shows a release, then createPeriod,
        // maybeThrowPrepareError and prepare reaching inner with the pending 5 s position.
        period.periodFactory = factory;
        period.discardBuffer();
        period.createPeriod(id);
        period.onPrepared(inner);
        // The outer callback is told that the wrapper, not inner, is prepared.
        assertSame(period, lastArgs[0]);
        // The first selectTracks passes the pending 5 s instead of 0 and returns inner's 7; the
        // second passes 0.
        assertEquals(7, period.selectTracks(null, null, null, null, 0));
        period.selectTracks(null, null, null, null, 0);
        // With a pending value of 9, a requested 2 s still reaches inner as 2000000.
        period.pendingSeekUs = 9;
        period.selectTracks(null, null, null, null, 2_000_000);
        assertEquals(List.of("release", "createPeriod 5000000", "maybeThrowPrepareError", "prepare 5000000", "onPrepared",
                "selectTracks 5000000", "selectTracks 0", "selectTracks 2000000"), calls);
    }

    @Test
    public void delegatingStreamForwardsAndKeepsItsOwnTrackTypes() {
        // The stream copies the list, so adding 3 afterwards doesn't change its values.
        List<Integer> types = new ArrayList<>(List.of(1, 2));
        DelegatingStream stream = new DelegatingStream(recorder(MediaStream.class, 7L), types);
        types.add(3);
        assertEquals(List.of(1, 2), stream.values);
        assertEquals(7, stream.getDuration());
        assertTrue(stream.readBuffer(null));
        stream.seekTo(5);
        assertEquals(List.of("getDuration", "readBuffer", "seekTo 5"), calls);
    }

    /** A pack header carrying the clock reference scr, with every marker bit set. */
    private static byte[] pack(long scr) {
        // The 0x44 and 4 terms supply the marker bits between the pieces of scr in bytes 0–4; the
        // trailing 1, 0, 0, 3 complete the nine-byte header.
        return new byte[] {(byte) (0x44 | (scr >> 27 & 0x38) | (scr >> 28 & 3)), (byte) (scr >> 20),
                (byte) (4 | (scr >> 12 & 0xf8) | (scr >> 13 & 3)), (byte) (scr >> 5), (byte) (4 | (scr << 3 & 0xf8)), 1, 0, 0, 3};
    }

    @Test
    public void programStreamClockIsPeekedOnlyFromAWholeMarkedHeader() {
        byte[] header = pack(0x123456789L);
        ByteReader data = new ByteReader();
        data.reset(header.length, header);
        // The whole nine-byte header gives back the clock value, and the read position stays at 0,
        // so the bytes are only peeked.
        assertEquals(0x123456789L, TimestampTracker.readTimestamp(data));
        assertEquals(0, data.position);
        // With eight bytes available the header is incomplete and no clock is returned.
        data.reset(8, header);
        assertEquals(C.TIME_UNSET, TimestampTracker.readTimestamp(data));
        // Zeroing byte 5 clears a marker bit, so even a complete header yields no clock.
        header[5] = 0;
        data.reset(9, header);
        assertEquals(C.TIME_UNSET, TimestampTracker.readTimestamp(data));
        // writeHeader takes the nine buffered bytes: the buffer is drained, output becomes pending
        // and the input's state goes from 9 to 0.
        TimestampTracker tracker = new TimestampTracker((byte) 0);
        tracker.buffer.reset(9, header);
        ExtractorInput input = new ExtractorInput();
        input.state = 9;
        tracker.writeHeader(input);
        assertTrue(tracker.hasPendingOutput);
        assertEquals(0, input.state);
        assertEquals(0, tracker.buffer.bytesLeft());
    }

    @Test
    public void seekerReadsBigEndianIntsAndSearchesFromTimeZero() {
        // From offset 1 the bytes 80 00 01 02 read big-endian as 0x80000102, a negative int; both
        // helpers agree.
        byte[] bytes = {9, (byte) 0x80, 0, 1, 2};
        assertEquals(0x80000102, TrackSampleReader.readIntBigEndian(1, bytes));
        assertEquals(0x80000102, TimestampTracker.readIntBigEndian(1, bytes));
        // The expected first seek point for 500000 µs is 4999 − 100 − 249 = 4650.
        SeekMap map = new TrackSampleReader(t -> t, (in, t) -> null, 1_000_000, 1_000_001, 0, 10_000, 100, 1000).getSeekMap();
        assertEquals(1_000_000, map.getDurationUs());
        assertEquals(4999 - 100 - 4999 / 20, map.getSeekPoints(500_000).first.position);
    }

    @Test
    public void playbackMetricsCompatSetsEachFieldAndChecksSessionIds() {
        // Each compat setter must land in the matching PlaybackMetrics getter.
        PlaybackMetrics.Builder builder = new PlaybackMetrics.Builder();
        setMediaDurationMillis(builder, 1);
        setNetworkTransferDurationMillis(builder, 2);
        setNetworkBytesRead(builder, 3);
        setStreamSource(builder, 1);
        setStreamType(builder, 2);
        setPlaybackType(builder, 1);
        setAudioUnderrunCount(builder, 4);
        setVideoFramesPlayed(builder, 5);
        setVideoFramesDropped(builder, 6);
        PlaybackMetrics m = builder.build();
        assertEquals(List.of(1L, 2L, 3L, 1, 2, 1, 4, 5, 6), List.of(m.getMediaDurationMillis(), m.getNetworkTransferDurationMillis(),
                m.getNetworkBytesRead(), m.getStreamSource(), m.getStreamType(), m.getPlaybackType(), m.getAudioUnderrunCount(),
                m.getVideoFramesPlayed(), m.getVideoFramesDropped()));
        assertTrue(isLogSessionNone(new LogSessionId("")));
        assertFalse(isLogSessionNone(new LogSessionId("session")));
        // Turning on unsafe intent launch detection changes the built policy, which shows in its
        // string form.
        StrictMode.VmPolicy.Builder policy = new StrictMode.VmPolicy.Builder();
        String before = policy.build().toString();
        enableUnsafeIntentLaunchDetection(policy);
        assertNotEquals(before, policy.build().toString());
    }
}
