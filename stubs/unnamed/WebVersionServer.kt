// Stand-in for the web server that publishes the app's latest version code, which the update check reads.
package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class WebVersionServer(@JvmField @Volatile var versionCode: Long) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://${server.address.hostString}:${server.address.port}/version.txt"

    init {
        server.createContext("/version.txt") { exchange ->
            val body = versionCode.toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
