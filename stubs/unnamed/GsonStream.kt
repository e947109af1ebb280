// Stand-in for Gson's type-adapter base and stream reader under the names CalendarTypeAdapter uses; Gson's own reader does the work.
package unnamed

import java.io.IOException
import com.google.gson.TypeAdapter as GsonTypeAdapter
import com.google.gson.stream.JsonReader as GsonReader

/** What the reader throws when the JSON can't be read. */
class JsonReadException(cause: IOException) : IOException(cause)

/** A Gson TypeAdapter whose read and write take the wrapped reader and Gson's writer. */
abstract class TypeAdapter(kind: Int) : GsonTypeAdapter<Any?>() {
    @Throws(JsonReadException::class)
    abstract fun read(reader: JsonReader): Any?

    override fun read(reader: GsonReader) = read(JsonReader(reader))
}

/** Gson's reader with peek() as the token's ordinal + 1 (END_OBJECT is 4, NULL is 9). */
class JsonReader(private val reader: GsonReader) {
    private fun <T> io(step: () -> T) = try { step() } catch (e: IOException) { throw JsonReadException(e) }

    fun peek() = io { reader.peek().ordinal + 1 }
    fun nextNull() = io { reader.nextNull() }
    fun beginObject() = io { reader.beginObject() }
    fun nextName(): String = io { reader.nextName() }
    fun nextInt() = io { reader.nextInt() }
    fun endObject() = io { reader.endObject() }
}
