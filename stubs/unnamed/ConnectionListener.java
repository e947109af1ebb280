// Stand-in for Play services' API client connection callbacks.
package unnamed;

public interface ConnectionListener {
    void onConnected();

    void onConnectionSuspended(int cause);
}
