// Stands in for the libraries' shared constants.
package unnamed;

public final class Constants {
    public static final byte[] INITIAL_BYTES = androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY;
}
