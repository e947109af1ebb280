// Stand-in for Play services' base client connection callbacks.
package unnamed;

public interface ConnectionObserver {
    void onConnected();

    void onConnectionSuspended(int cause);
}
