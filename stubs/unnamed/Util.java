// Stands in for Media3's Util statics that the files read.
package unnamed;

public final class Util {
    public static final String DEVICE_INFO = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
}
