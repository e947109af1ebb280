// Stand-in for a library's shared key holder that a merged class loads.
package unnamed;

public final class CacheKeys {
    public static final Object shared = new Object();
}
