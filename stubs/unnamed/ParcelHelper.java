// Stand-in for Play services' parcel helper: a present flag, then the value.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    public static void writeTyped(Parcel parcel, Object value) {
        parcel.writeInt(1);
        ((Parcelable) value).writeToParcel(parcel, 0);
    }
}
