// Stand-in for Play services' LocationResult: its list of locations, oldest first.
package com.google.android.gms.location;

import java.util.List;

public final class LocationResult {
    private final List locations;

    public LocationResult(List locations) {
        this.locations = locations;
    }

    public List getLocations() {
        return locations;
    }
}
