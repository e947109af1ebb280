/*
 * Tests a stream holder that runs two Cronet bidirectional streams side by side and forwards to
 * one user callback, plus the Java engine's request builder and the netlog trace-mode flag. The
 * fields build a fresh scenario per test: two fake streams that record their own cancel(), a
 * callback that logs event names into events, and a CronetStreamCallback that receives events from
 * both streams and decides which reach it. The stream tests check which events are forwarded,
 * which stream is cancelled, the traffic state kept for each stream, that the engine's
 * active-stream set ends empty and how often a report is logged.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.TrafficState.*;

import android.content.pm.ApplicationInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.chromium.net.BidirectionalStream;
import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class CronetFragmentsTest {
    private final List<String> events = new ArrayList<>();
    private final List<BidirectionalStream> cancelled = new ArrayList<>();
    private final StreamEngine engine = new StreamEngine();
    /**
     * Fake streams whose cancel() does nothing but record them, so a test can tell which stream
     * the holder gave up on.
     */
    private final BidirectionalStream primary = stream(), secondary = stream();
    private final StreamHolder holder = new StreamHolder(engine, primary, secondary, new BidirectionalStream.Callback() {
        public void onStreamReady(BidirectionalStream s) { events.add("ready"); }
        public void onResponseHeadersReceived(BidirectionalStream s, UrlResponseInfo i) { events.add("headers"); }
        public void onReadCompleted(BidirectionalStream s, UrlResponseInfo i, ByteBuffer b, boolean end) { events.add("read"); }
        public void onWriteCompleted(BidirectionalStream s, UrlResponseInfo i, ByteBuffer b, boolean end) { events.add("write"); }
        public void onSucceeded(BidirectionalStream s, UrlResponseInfo i) { events.add("succeeded"); }
        public void onFailed(BidirectionalStream s, UrlResponseInfo i, CronetException e) { events.add("failed"); }
        public void onCanceled(BidirectionalStream s, UrlResponseInfo i) { events.add("canceled"); }
    });
    private final CronetStreamCallback callback = new CronetStreamCallback(holder);

    private BidirectionalStream stream() {
        return new BidirectionalStream() {
            public void cancel() { cancelled.add(this); }
        };
    }

    @Test
    public void firstReadyStreamCarriesTheEventsAndReportsOnce() {
        // The secondary stream becomes ready first, so it carries the events: the primary's ready,
        // read and cancel are not forwarded, and one ready, one read and one succeeded reach the
        // user.
        callback.onStreamReady(secondary);
        callback.onStreamReady(primary);
        callback.onReadCompleted(primary, null, ByteBuffer.allocate(1), false);
        callback.onReadCompleted(secondary, null, ByteBuffer.allocate(1), true);
        callback.onCanceled(primary, null);
        callback.onSucceeded(secondary, null);
        assertEquals(Arrays.asList("ready", "read", "succeeded"), events);
        // The primary, which lost, was cancelled; the secondary finished on its own.
        assertEquals(Arrays.asList(primary), cancelled);
        // Each stream's final state is kept separately, and the engine no longer tracks either
        // stream.
        assertEquals(CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_CANCELLED, holder.trafficStates.primaryState.get());
        assertEquals(CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_SUCCEEDED, holder.trafficStates.secondaryState.get());
        assertTrue(engine.activeStreams.isEmpty());
        // Exactly one log line under this tag, although both streams ended.
        assertEquals(1, ShadowLog.getLogsForTag("cn_AdaptiveTraffic").size());
    }

    @Test
    public void secondFailureBeforeReadyReportsAndALaterEndIsAnError() {
        CronetException refused = new CronetException("refused", null) {};
        // A failure from one stream before either is ready is not forwarded; when the second
        // stream also fails, a single failed reaches the user callback.
        callback.onFailed(primary, null, refused);
        assertTrue(events.isEmpty());
        callback.onFailed(secondary, null, refused);
        assertEquals(Arrays.asList("failed"), events);
        assertTrue(engine.activeStreams.isEmpty());
        // After both streams have ended, a further cancel event for the primary raises
        // AssertionError.
        assertThrows(AssertionError.class, () -> callback.onCanceled(primary, null));
    }

    @Test
    public void engineBuildsRequestsAndRefusesBidirectionalStreams() {
        JavaCronetEngine cronet = new JavaCronetEngine(RuntimeEnvironment.getApplication());
        // The builder returned by the Java engine keeps the engine and the URL it was given.
        UrlRequestBuilderImpl builder = (UrlRequestBuilderImpl) cronet.newUrlRequestBuilder("https://example.org/", new UrlRequest.Callback() {}, Runnable::run);
        assertSame(cronet, builder.engine);
        assertEquals("https://example.org/", builder.url);
        // Asking this engine for a bidirectional stream throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class,
                () -> cronet.newBidirectionalStream("https://example.org/", null, null, "GET", null, 0, false, null, false, 0, false, 0, 0L));
    }

    /**
     * Sets the trace property and the app's debuggable flag, clears both cached values so
     * getTraceNetlogMode reads them afresh, and returns the mode.
     */
    private static int traceMode(String value, boolean debuggableApp) {
        ShadowSystemProperties.override("debug.cronet.trace_netlog", value);
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.flags = debuggableApp ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
        CronetDebugFlags.cachedTraceMode = null;
        CronetDebugFlags.debuggable = null;
        return CronetDebugFlags.getTraceNetlogMode();
    }

    @Test
    public void netlogModeNeedsADebuggableAppAndIsCached() {
        new JavaCronetEngine(RuntimeEnvironment.getApplication());
        // 'everything' in a debuggable app gives mode 3; an unknown value gives 0, and 'on' gives
        // 0 when the app is not debuggable.
        assertEquals(3, traceMode("everything", true));
        assertEquals(0, traceMode("bogus", true));
        assertEquals(0, traceMode("on", false));
        // Changing the property without clearing the caches still returns the 0 cached by the last
        // call.
        ShadowSystemProperties.override("debug.cronet.trace_netlog", "everything");
        assertEquals(0, CronetDebugFlags.getTraceNetlogMode());
    }
}
