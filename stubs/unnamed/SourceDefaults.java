// Stand-in for a library's default source that factories bind to.
package unnamed;

public final class SourceDefaults {
    public static final SourceHandle DEFAULT_SOURCE = new SourceHandle();
}
