/*
 * Singleton marker whose instances all compare equal and share one hash taken from the class.
 */
package unnamed;

public final class EmptyMarker extends MarkerBase {

    public static final EmptyMarker INSTANCE = new EmptyMarker();

    @Override
    public final boolean equals(Object other) {
        return other instanceof EmptyMarker;
    }

    @Override
    public final int hashCode() {
        return EmptyMarker.class.hashCode();
    }
}
