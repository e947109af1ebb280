// Stand-in for Play services' LocationResult: its list of locations, oldest first.
package com.google.android.gms.location;

import java.util.List;

public final class LocationResult {
    public final List d;

    public LocationResult(List locations) {
        this.d = locations;
    }
}
