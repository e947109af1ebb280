// Stand-in for Play services' LocationRequest (its full constructor).
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

public final class LocationRequest implements Parcelable {
    public final int priority;
    public final long maxUpdateAgeMillis;
    public final int granularity;

    public LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis, long maxUpdateDelayMillis,
            long durationMillis, long expireAtMillis, int maxUpdates, float minUpdateDistanceMeters, boolean waitForAccurateLocation,
            long maxUpdateAgeMillis, int granularity, int throttleBehavior, boolean bypass, WorkSource workSource, Object impersonation) {
        // Only three of the fifteen arguments are kept; the real request keeps and parcels them
        // all.
        this.priority = priority;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(priority);
        parcel.writeInt(granularity);
        parcel.writeLong(maxUpdateAgeMillis);
    }
}
