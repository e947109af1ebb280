// Stand-in for OkHttp's client, request, call and multipart classes under the names the code uses; each hands on to OkHttp.
package unnamed

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.internal.checkDuration

class HttpClientBuilder {
    @JvmField var connectTimeout = 10_000
    @JvmField var readTimeout = 10_000
    @JvmField var writeTimeout = 10_000
    @JvmField var callTimeout = 0
    @JvmField var protocols: List<Protocol> = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
    @JvmField var routeCache: Any? = null
    @JvmField var retryOnConnectionFailure = true
    @JvmField var followRedirects = true
    @JvmField var followSslRedirects = true

    fun callTimeout(timeout: Long, unit: TimeUnit) {
        callTimeout = Durations.toMillis(timeout, unit)
    }
}

object Durations {
    @JvmField val companion = kotlin.time.Duration

    @JvmStatic fun toMillis(duration: Long, unit: TimeUnit) = checkDuration("timeout", duration, unit)
}

class HttpClient(builder: HttpClientBuilder) {
    @JvmField val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(builder.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(builder.readTimeout.toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(builder.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
        .callTimeout(builder.callTimeout.toLong(), TimeUnit.MILLISECONDS)
        .protocols(builder.protocols)
        .retryOnConnectionFailure(builder.retryOnConnectionFailure)
        .followRedirects(builder.followRedirects)
        .followSslRedirects(builder.followSslRedirects)
        .build()
}

class HttpRequest(@JvmField val request: Request)

class RequestBuilder(kind: Byte) {
    private val builder = Request.Builder()

    fun url(url: String) = apply { builder.url(url) }

    fun method(method: String, body: MultipartPayload?) = apply { builder.method(method, body?.body) }

    fun build() = HttpRequest(builder.build())
}

class HttpCall(private val client: HttpClient, private val request: HttpRequest) {
    @Throws(IOException::class)
    fun execute() = HttpResponse(client.client.newCall(request.request).execute())
}

class HttpResponse(private val response: Response) : Closeable {
    @JvmField val code = response.code

    override fun close() = response.close()
}

class ContentType(@JvmField val mediaType: MediaType) {
    /**
     * This pattern accepts any characters but slash, whitespace and semicolon in type and subtype;
     * OkHttp's MediaType parser allows only token characters there.
     */
    companion object {
        /** type "/" subtype */
        @JvmField val PATTERN: Pattern = Pattern.compile("([^/\\s;]+)/([^/\\s;]+)")
    }
}

class MultipartPayload(@JvmField val body: MultipartBody) {
    companion object {
        @JvmField val FORM = ContentType(MultipartBody.FORM)
    }
}

class FileBody(type: ContentType, file: File) {
    @JvmField val body: RequestBody = file.asRequestBody(type.mediaType)
}
