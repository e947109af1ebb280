// Stand-in for Play services' location client: the connected service, its features and the registered listeners.
package unnamed;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public final class LocationApiClient {
    private final LocationServiceProxy service;
    private final ApiFeature[] features;
    public final Map<ListenerKey, RegistrationRecord> listeners = new HashMap<>();

    public LocationApiClient(LocationServiceProxy service, ApiFeature... features) {
        this.service = service;
        this.features = features;
    }

    public ApiFeature[] getAvailableFeatures() {
        return features;
    }

    public LocationServiceProxy getService() {
        return service;
    }

    /**
     * Only drops the key; Play services also unregisters the listener with the remote location
     * service.
     */
    public void removeListener(ListenerKey key, TaskSource task) throws RemoteException {
        synchronized (listeners) {
            task.setResult(listeners.remove(key) != null);
        }
    }
}
