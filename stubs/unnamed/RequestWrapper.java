// Stand-in for Play services' LocationReceiver: the kind of receiver, the old and new binders and a tag.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class RequestWrapper implements Parcelable {
    private final int type;
    private final IBinder previous;
    private final IBinder receiver;
    private final String tag;

    public RequestWrapper(int type, IBinder previous, IBinder receiver, Object unused, String tag) {
        this.type = type;
        this.previous = previous;
        this.receiver = receiver;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeStrongBinder(previous);
        parcel.writeStrongBinder(receiver);
        parcel.writeString(tag);
    }
}
