// Stand-in for Play services' ListenerHolder: a listener and its key.
package unnamed;

public final class LocationHolder {
    public Object listener;
    public ListenerKey key;
}
