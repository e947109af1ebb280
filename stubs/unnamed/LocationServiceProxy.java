// Stand-in for Play services' location service proxy.
package unnamed;

import android.os.IBinder;

public final class LocationServiceProxy extends ServiceClient {
    public LocationServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }
}
