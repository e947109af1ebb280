// Stand-in for the Cronet API (not served): the types the Cronet fragments name, with the members they call.
package org.chromium.net

import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/**
 * Declares Cronet's stream, request, response and engine types with the members callers use;
 * BidirectionalStream here has only cancel(), whereas Cronet's also has start(), read(), write(),
 * flush() and isDone().
 */
abstract class BidirectionalStream {
    abstract fun cancel()

    abstract class Callback {
        abstract fun onStreamReady(stream: BidirectionalStream)
        abstract fun onResponseHeadersReceived(stream: BidirectionalStream, info: UrlResponseInfo?)
        abstract fun onReadCompleted(stream: BidirectionalStream, info: UrlResponseInfo?, buffer: ByteBuffer, endOfStream: Boolean)
        abstract fun onWriteCompleted(stream: BidirectionalStream, info: UrlResponseInfo?, buffer: ByteBuffer, endOfStream: Boolean)
        open fun onResponseTrailersReceived(stream: BidirectionalStream, info: UrlResponseInfo?, trailers: UrlResponseInfo.HeaderBlock) {}
        abstract fun onSucceeded(stream: BidirectionalStream, info: UrlResponseInfo?)
        abstract fun onFailed(stream: BidirectionalStream, info: UrlResponseInfo?, error: CronetException)
        open fun onCanceled(stream: BidirectionalStream, info: UrlResponseInfo?) {}
    }
}

abstract class ExperimentalBidirectionalStream : BidirectionalStream()

abstract class CronetException(message: String, cause: Throwable?) : IOException(message, cause)

abstract class UrlResponseInfo {
    abstract class HeaderBlock
}

abstract class UrlRequest {
    abstract class Callback
}

abstract class ExperimentalUrlRequest : UrlRequest() {
    abstract class Builder
}

abstract class UploadDataProvider

abstract class RequestFinishedInfo {
    abstract class Listener
}

abstract class ExperimentalCronetEngine {
    abstract fun newUrlRequestBuilder(url: String, callback: UrlRequest.Callback, executor: Executor): ExperimentalUrlRequest.Builder
}
