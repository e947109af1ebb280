// Stand-in for Play services' internal location request wrapper.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

public final class InternalLocationRequest implements Parcelable {
    private final LocationRequest request;

    public InternalLocationRequest(LocationRequest request, Object clients, boolean hideAppOps, boolean forceCoarse,
            boolean exemptFromThrottle, boolean bypass, long maxWaitMillis) {
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelHelper.writeTyped(parcel, request);
    }
}
