// Stand-in for the defaults a library handle is made with.
package unnamed;

public final class HandleDefaults {
    public static final Object DEFAULT = new Object();
}
