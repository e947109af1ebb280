// Stand-in for a library factory bound to a source.
package unnamed;

public final class BoundFactory {
    public final PlatformBridge factory;
    public final SourceHandle source;

    public BoundFactory(PlatformBridge factory, SourceHandle source) {
        this.factory = factory;
        this.source = source;
    }
}
