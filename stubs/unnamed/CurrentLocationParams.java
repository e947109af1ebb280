// Stand-in for Play services' CurrentLocationRequest.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

public final class CurrentLocationParams implements Parcelable {
    public final int priority;
    public final int granularity;
    public final long maxUpdateAgeMillis;
    public final WorkSource workSource;

    public CurrentLocationParams(int priority, int granularity, long maxUpdateAgeMillis, WorkSource workSource) {
        this.priority = priority;
        this.granularity = granularity;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.workSource = workSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Omits workSource and writes raw fields, unlike Play services, whose SafeParcelable form
     * includes workSource.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(priority);
        parcel.writeInt(granularity);
        parcel.writeLong(maxUpdateAgeMillis);
    }
}
