package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.chromium.net.BidirectionalStream;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;

/**
 * A {@link CronetEngine} that uses the system's {@link java.net.HttpURLConnection} implementation
 * under the covers.
 */
public abstract class HttpUrlConnectionCronetEngine extends ExperimentalCronetEngine {

  @Override
  public final ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
    // Passes this engine along with the URL, callback and executor, so each builder is bound to
    // the engine that created it.
    return new UrlRequestBuilderImpl(url, callback, executor, this);
  }

  /**
   * This functionality is not supported by this implementation.
   */
  public ExperimentalBidirectionalStream newBidirectionalStream(String url, BidirectionalStream.Callback callback, Executor executor, String httpMethod, ArrayList requestHeaders, int priority, boolean delayRequestHeadersUntilFirstFlush, ArrayList requestAnnotations, boolean trafficStatsTagSet, int trafficStatsTag, boolean trafficStatsUidSet, int trafficStatsUid, long networkHandle) {
      // Every call throws, whatever the arguments, so callers that need bidirectional streams must
      // use another engine.
      throw new UnsupportedOperationException("Can't create a bidi stream - httpurlconnection doesn't have those APIs");
  }

  /**
   * Abstract: each subclass decides how the collected settings, the upload provider and the method
   * become a request.
   */
  public abstract ExperimentalUrlRequest buildUrlRequest(String url, UrlRequest.Callback callback, Executor executor, int priority, ArrayList requestHeaders, boolean disableCache, boolean disableConnectionMigration, boolean allowDirectExecutor, boolean trafficStatsTagSet, int trafficStatsTag, boolean trafficStatsUidSet, int trafficStatsUid, RequestFinishedInfo.Listener requestFinishedListener, int requestFinishedListenerPriority, long trafficStatsTag2, String cronetEngine, ArrayList annotations, UploadDataProvider uploadDataProvider, Executor uploadDataStream, byte[] outputStream, ByteBuffer outputStream2, String method);
}
