/*
 * Parcelable record of a target package, two ints, a version string and a build time.
 * writeToParcel and the Parcel constructor must keep the same field order: package, major, minor,
 * version, build time. The parcel is read back in that exact sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class VersionInfo implements Parcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator((byte) 13);
    public final long buildTime;
    public final int major;
    public final int minor;
    public final String targetPackage;
    public final String version;

    public VersionInfo(int i, int i2, long j, String str) {
        Objects.requireNonNull(str, "targetPackage cannot be null");
        this.targetPackage = str;
        this.major = i;
        this.minor = i2;
        // The regular constructor always stores "2.2.0"; only the Parcel constructor can set
        // another version.
        this.version = "2.2.0";
        this.buildTime = j;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.targetPackage);
        parcel.writeInt(this.major);
        parcel.writeInt(this.minor);
        parcel.writeString(this.version);
        parcel.writeLong(this.buildTime);
    }

    public VersionInfo(Parcel parcel) {
        String readString = parcel.readString();
        // A null string read from the parcel fails here with a NullPointerException, rather than
        // leaving a null field.
        Objects.requireNonNull(readString);
        this.targetPackage = readString;
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        String readString2 = parcel.readString();
        Objects.requireNonNull(readString2);
        this.version = readString2;
        this.buildTime = parcel.readLong();
    }
}
