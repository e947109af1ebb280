/*
 * IOException that carries the OkHttp HTTP/2 ErrorCode of a reset stream and puts that code in its
 * message.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

public final class StreamResetException extends IOException {
    public final ErrorCode stream;

    public StreamResetException(ErrorCode stream) {
        super(ObjectUtils.prefixed(stream, "stream was reset: "));
        this.stream = stream;
    }
}
