// Stand-in for Cronet's implementation classes (not served) that the Cronet fragments call: the adaptive stream, its engine registry, metrics and traffic states, the request builder and the HttpURLConnection engine.
package unnamed

import android.content.Context
import android.util.Log
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.chromium.net.BidirectionalStream
import org.chromium.net.ExperimentalUrlRequest
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.UploadDataProvider
import org.chromium.net.UrlRequest

/** A stream raced over two networks: the first underlying stream to be ready carries it. */
class StreamHolder(
    @JvmField val engine: StreamEngine,
    @JvmField val primaryStream: BidirectionalStream,
    @JvmField val secondaryStream: BidirectionalStream,
    @JvmField val callback: BidirectionalStream.Callback,
) : BidirectionalStream() {
    @JvmField val activeStream = AtomicReference<BidirectionalStream>()
    @JvmField val finished = AtomicBoolean()
    @JvmField val trafficStates = TrafficStates()
    @JvmField val metricsReporter = MetricsReporter()

    init {
        engine.activeStreams.add(this)
    }

    override fun cancel() {
        primaryStream.cancel()
        secondaryStream.cancel()
    }

    companion object {
        @JvmStatic fun recordCallback(holder: StreamHolder, stream: BidirectionalStream) =
            require(stream === holder.primaryStream || stream === holder.secondaryStream) { "Callback from a foreign stream" }

        /** The chosen stream carries on alone: the other one is cancelled. */
        @JvmStatic fun activateStream(holder: StreamHolder, stream: BidirectionalStream) =
            (if (stream === holder.primaryStream) holder.secondaryStream else holder.primaryStream).cancel()
    }
}

class StreamEngine {
    @JvmField val activeStreams: MutableSet<StreamHolder> = ConcurrentHashMap.newKeySet()
}

enum class TrafficState {
    CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_SUCCEEDED,
    CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_FAILED,
    CRONET_ADAPTIVE_TRAFFIC_REQUEST_STATE_CANCELLED,
}

class TrafficStates {
    @JvmField val primaryState = AtomicReference<TrafficState>()
    @JvmField val secondaryState = AtomicReference<TrafficState>()
}

/** Logs each finished adaptive stream's end states. */
class MetricsReporter {
    fun report(states: TrafficStates) =
        Log.i("cn_AdaptiveTraffic", "primary=${states.primaryState.get()} secondary=${states.secondaryState.get()}")
}

class UrlRequestBuilderImpl(
    @JvmField val url: String,
    @JvmField val callback: UrlRequest.Callback,
    @JvmField val executor: Executor,
    @JvmField val engine: HttpUrlConnectionCronetEngine,
) : ExperimentalUrlRequest.Builder()

/** The HttpURLConnection engine, made from a context that it keeps as the application's, as Cronet does. Its requests are not rebuilt. */
class JavaCronetEngine(context: Context) : HttpUrlConnectionCronetEngine() {
    init {
        AdErrorUtils.appContext = context.applicationContext
    }

    override fun buildUrlRequest(
        url: String?, callback: UrlRequest.Callback?, executor: Executor?, priority: Int, annotations: ArrayList<*>?,
        disableCache: Boolean, disableConnectionMigration: Boolean, allowDirectExecutor: Boolean, trafficStatsTagSet: Boolean,
        trafficStatsTag: Int, trafficStatsUidSet: Boolean, trafficStatsUid: Int, listener: RequestFinishedInfo.Listener?,
        idempotency: Int, networkHandle: Long, method: String?, headers: ArrayList<*>?, upload: UploadDataProvider?,
        uploadExecutor: Executor?, dictionaryHash: ByteArray?, dictionary: ByteBuffer?, dictionaryId: String?,
    ): ExperimentalUrlRequest = throw UnsupportedOperationException("HttpURLConnection requests are not rebuilt")
}
