// Stand-in for OkHttp's HTTP/2 reader helpers under the names the code uses; each hands on to OkHttp.
package unnamed

import java.io.IOException
import okhttp3.internal.http2.Http2
import okhttp3.internal.http2.Http2Reader
import okhttp3.internal.readMedium
import okio.BufferedSource

object FrameReading {
    @JvmStatic fun readMedium(source: BufferedSource) = source.readMedium()
}

object FrameDecoder {
    @JvmField val LOGGER = Http2Reader.logger
}

object FrameLog {
    @JvmField val PREFACE = Http2.CONNECTION_PREFACE

    @JvmStatic fun describe(inbound: Boolean, streamId: Int, length: Int, type: Int, flags: Int) =
        Http2.frameLog(inbound, streamId, length, type, flags)
}

object IoFailures {
    @JvmStatic fun fail(message: String): Nothing = throw IOException(message)
}
