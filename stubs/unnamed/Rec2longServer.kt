// Stand-in for the rec2long log server: keeps each file of a multipart POST to /rec2long.php in a folder and answers with the status set.
package unnamed

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class Rec2longServer(private val folder: File) {
    @JvmField @Volatile var status = 200
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://${server.address.hostString}:${server.address.port}/rec2long.php"

    init {
        server.createContext("/rec2long.php") { exchange ->
            // Bytes as ISO-8859-1 characters, one each, so that text search keeps the file's bytes.
            val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
            val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
            for (part in body.split(boundary)) {
                val name = part.substringAfter("filename=\"", "").substringBefore('"')
                if (name.isEmpty()) continue
                val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                File(folder, File(name).name).writeBytes(content.toByteArray(Charsets.ISO_8859_1))
            }
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
