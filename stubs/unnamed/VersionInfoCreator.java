// Stand-in for the Play inline-install report request's Parcelable creator.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionInfoCreator implements Parcelable.Creator<VersionInfo> {
    public final byte kind;

    public VersionInfoCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public VersionInfo createFromParcel(Parcel parcel) {
        return new VersionInfo(parcel);
    }

    @Override
    public VersionInfo[] newArray(int size) {
        return new VersionInfo[size];
    }
}
