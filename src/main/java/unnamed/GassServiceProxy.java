/*
 * Binder proxy bound to the IGassService interface descriptor; it declares no calls of its own.
 */
package unnamed;

import android.os.IBinder;

public final class GassServiceProxy extends ServiceStub implements GassService {
    public GassServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.gass.internal.IGassService", (byte) 1);
    }
}
