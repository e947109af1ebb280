// Stand-in for a library's shared key holder that a merged class loads.
package unnamed;

public final class CacheKeys {
    public static final Object shared = new Object();
    /** The availability checker of Play services. */
    public static final Object instance = new Object();
}
