/*
 * Receives the callbacks of the BidirectionalStreams owned by one StreamHolder, where the primary
 * stream and another stream can race for the same request. The first stream to report ready claims
 * activeStream, and after that only that stream's events reach the holder's callback. Every event
 * first goes through StreamHolder.recordCallback. Terminal events also record a TrafficState in
 * the holder's primary or secondary slot before deciding whether to end the request. Ending it
 * forwards the event, reports the traffic states to the metrics reporter and removes the holder
 * from the engine's active streams.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.net.BidirectionalStream;
import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;

public class CronetStreamCallback extends BidirectionalStream.Callback {

    public final StreamHolder owner;

    public CronetStreamCallback(StreamHolder streamHolder) {
        this.owner = streamHolder;
    }

    @Override
    public final void onCanceled(BidirectionalStream bidirectionalStream, UrlResponseInfo urlResponseInfo) {
        StreamHolder streamHolder = this.owner;
        StreamHolder.recordCallback(streamHolder, bidirectionalStream);
        TrafficState cronetAdaptiveTrafficRequestStateCancelled = TrafficState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_CANCELLED;
        // Any stream other than primaryStream is recorded in the secondary slot.
        if (bidirectionalStream == streamHolder.primaryStream) {
            ((AtomicReference) streamHolder.trafficStates.primaryState).set(cronetAdaptiveTrafficRequestStateCancelled);
        } else {
            ((AtomicReference) streamHolder.trafficStates.secondaryState).set(cronetAdaptiveTrafficRequestStateCancelled);
        }
        // getAndSet runs only when this stream is not the active one, and it returns the previous
        // flag. With no active stream, the first of two cancellations or failures only sets
        // finished and forwards nothing; the second sees true and ends the request. A terminal
        // event from the active stream always ends it.
        if (streamHolder.activeStream.get() == bidirectionalStream || streamHolder.finished.getAndSet(true)) {
            streamHolder.callback.onCanceled(streamHolder, urlResponseInfo);
            streamHolder.metricsReporter.report(streamHolder.trafficStates);
            // A false result means the holder was already removed or was never added. This is
            // reported, not thrown.
            if (!streamHolder.engine.activeStreams.remove(streamHolder)) {
                CoroutineErrors.reportError("Stream is not registered as active.");
            }
        }
    }

    @Override
    public final void onFailed(BidirectionalStream bidirectionalStream, UrlResponseInfo urlResponseInfo, CronetException cronetException) {
        StreamHolder streamHolder = this.owner;
        StreamHolder.recordCallback(streamHolder, bidirectionalStream);
        TrafficState cronetAdaptiveTrafficRequestStateFailed = TrafficState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_FAILED;
        if (bidirectionalStream == streamHolder.primaryStream) {
            ((AtomicReference) streamHolder.trafficStates.primaryState).set(cronetAdaptiveTrafficRequestStateFailed);
        } else {
            ((AtomicReference) streamHolder.trafficStates.secondaryState).set(cronetAdaptiveTrafficRequestStateFailed);
        }
        // Same rule as in onCanceled: the event is forwarded when this is the active stream, or
        // when an earlier terminal event from a non-active stream already set finished.
        if (streamHolder.activeStream.get() == bidirectionalStream || streamHolder.finished.getAndSet(true)) {
            streamHolder.callback.onFailed(streamHolder, urlResponseInfo, cronetException);
            streamHolder.metricsReporter.report(streamHolder.trafficStates);
            if (!streamHolder.engine.activeStreams.remove(streamHolder)) {
                CoroutineErrors.reportError("Stream is not registered as active.");
            }
        }
    }

    @Override
    public final void onReadCompleted(BidirectionalStream bidirectionalStream, UrlResponseInfo urlResponseInfo, ByteBuffer byteBuffer, boolean endOfStream) {
        StreamHolder streamHolder = this.owner;
        StreamHolder.recordCallback(streamHolder, bidirectionalStream);
        // Reads are dropped for any stream that did not win onStreamReady, including all reads
        // delivered before a stream was chosen.
        if (streamHolder.activeStream.get() == bidirectionalStream) {
            streamHolder.callback.onReadCompleted(streamHolder, urlResponseInfo, byteBuffer, endOfStream);
        }
    }

    @Override
    public void onResponseHeadersReceived(BidirectionalStream bidirectionalStream, UrlResponseInfo urlResponseInfo) {
        StreamHolder streamHolder = this.owner;
        StreamHolder.recordCallback(streamHolder, bidirectionalStream);
        if (streamHolder.activeStream.get() == bidirectionalStream) {
            streamHolder.callback.onResponseHeadersReceived(streamHolder, urlResponseInfo);
        }
    }

    @Override
    public final void onResponseTrailersReceived(BidirectionalStream bidirectionalStream, UrlResponseInfo urlResponseInfo, UrlResponseInfo.HeaderBlock headerBlock) {
        StreamHolder streamHolder = this.owner;
        StreamHolder.recordCallback(streamHolder, bidirectionalStream);
        if (streamHolder.activeStream.get() == bidirectionalStream) {
            streamHolder.callback.onResponseTrailersReceived(streamHolder, urlResponseInfo, headerBlock);
        }
    }

    @Override
    public void onStreamReady(BidirectionalStream bidirectionalStream) {
        StreamHolder streamHolder = this.owner;
        StreamHolder.recordCallback(streamHolder, bidirectionalStream);
        // Compare-and-set from null lets only one stream claim the request. A failed set is
        // retried only while activeStream still reads null.
        while (!streamHolder.activeStream.compareAndSet(null, bidirectionalStream)) {
            // another stream has already been chosen
            if (streamHolder.activeStream.get() != null) {
                return;
            }
        }
        // The stream is activated in the holder before the callback learns that it is ready.
        StreamHolder.activateStream(streamHolder, bidirectionalStream);
        streamHolder.callback.onStreamReady(streamHolder);
    }

    @Override
    public final void onSucceeded(BidirectionalStream bidirectionalStream, UrlResponseInfo urlResponseInfo) {
        StreamHolder streamHolder = this.owner;
        StreamHolder.recordCallback(streamHolder, bidirectionalStream);
        TrafficState cronetAdaptiveTrafficRequestStateSucceeded = TrafficState.CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_SUCCEEDED;
        if (bidirectionalStream == streamHolder.primaryStream) {
            ((AtomicReference) streamHolder.trafficStates.primaryState).set(cronetAdaptiveTrafficRequestStateSucceeded);
        } else {
            ((AtomicReference) streamHolder.trafficStates.secondaryState).set(cronetAdaptiveTrafficRequestStateSucceeded);
        }
        // Unlike cancellation and failure, success from a non-active stream never ends the request
        // and leaves finished untouched.
        if (streamHolder.activeStream.get() == bidirectionalStream) {
            streamHolder.callback.onSucceeded(streamHolder, urlResponseInfo);
            streamHolder.metricsReporter.report(streamHolder.trafficStates);
            if (!streamHolder.engine.activeStreams.remove(streamHolder)) {
                CoroutineErrors.reportError("Stream is not registered as active.");
            }
        }
    }

    @Override
    public void onWriteCompleted(BidirectionalStream bidirectionalStream, UrlResponseInfo urlResponseInfo, ByteBuffer byteBuffer, boolean endOfStream) {
        StreamHolder streamHolder = this.owner;
        StreamHolder.recordCallback(streamHolder, bidirectionalStream);
        if (streamHolder.activeStream.get() == bidirectionalStream) {
            streamHolder.callback.onWriteCompleted(streamHolder, urlResponseInfo, byteBuffer, endOfStream);
        }
    }
}
