// Stand-in for Play services' location callback binder: the service sends a LocationResult (a list of
// locations) to the registered listener.
package unnamed;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.location.LocationResult;

public final class RegistrationRecord extends Binder {
    public final PendingCall call;

    public RegistrationRecord(PendingCall call) {
        this.call = call;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        LocationResult result = new LocationResult(data.createTypedArrayList(Location.CREATOR));
        new PlatformBridge(result, (byte) 25).onLocationResult((PendingCall) ((LocationHolder) call.target).listener);
        return true;
    }
}
