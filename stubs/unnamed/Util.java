// Stands in for library Util statics that the files read: OkHttp's media type parsing, Coil's extras lookup.
package unnamed;

public final class Util {
    public static ContentType parseContentType(String type) {
        return new ContentType(okhttp3.MediaType.get(type));
    }

    /** The request's extra, else its defaults', else the key's default. */
    public static Object fromRequest(LoadRequest request, ExtraKey key) {
        Object value = request.extras.entries.get(key);
        if (value == null) {
            value = request.defaults.extras.entries.get(key);
        }
        return value != null ? value : key.defaultValue;
    }

    public static Object fromOptions(DecodeOptions options, ExtraKey key) {
        Object value = options.extras.entries.get(key);
        return value != null ? value : key.defaultValue;
    }
}
