// Stand-in for library utility functions R8 merged under one name: OkHttp's media type parsing, Coil's extras lookup.
package unnamed

import okhttp3.MediaType.Companion.toMediaType

object Util {
    @JvmStatic fun parseContentType(type: String) = ContentType(type.toMediaType())

    /** The request's extra, else its defaults', else the key's default. */
    @JvmStatic fun fromRequest(request: LoadRequest, key: ExtraKey) =
        request.extras.entries[key] ?: request.defaults.extras.entries[key] ?: key.default

    @JvmStatic fun fromOptions(options: DecodeOptions, key: ExtraKey) = options.extras.entries[key] ?: key.default
}
