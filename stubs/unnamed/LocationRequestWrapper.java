// Stand-in for Play services' LocationRequestUpdateData: the request, the listener binder, its status callback and a tag.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestWrapper implements Parcelable {
    private final int operation;
    private final InternalLocationRequest request;
    private final IBinder listener;
    private final IBinder callback;
    private final String tag;

    public LocationRequestWrapper(int operation, InternalLocationRequest request, Object unused, IBinder listener,
            Object unused2, IBinder callback, String tag) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(operation);
        ParcelHelper.writeTyped(parcel, request);
        parcel.writeStrongBinder(listener);
        parcel.writeStrongBinder(callback);
        parcel.writeString(tag);
    }
}
