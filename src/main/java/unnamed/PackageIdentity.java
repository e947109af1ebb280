/*
 * Value object pairing a package name with an allowed flag; equals and hashCode vary only with
 * those two fields, since their remaining terms are fixed constants, and toString gives back the
 * bare name.
 */
package unnamed;

import java.util.Arrays;

public final class PackageIdentity {

    public final String packageName;
    public final boolean allowed;

    public PackageIdentity(String packageName, boolean allowed) {
        super();
        Checks.checkNotEmpty(packageName);
        this.packageName = packageName;
        Checks.checkNotEmpty("com.google.android.gms");
        this.allowed = allowed;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same;
        if (this == obj) {
            same = true;
        } else {
            if (obj instanceof PackageIdentity && ObjectsEquality.areEqual(this.packageName, ((PackageIdentity) obj).packageName) && ObjectsEquality.areEqual("com.google.android.gms", "com.google.android.gms") && ObjectsEquality.areEqual(null, null) && this.allowed == ((PackageIdentity) obj).allowed) {
                same = true;
            } else {
                same = false;
            }
        }
        return same;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two varying fields that equals compares, alongside constants, so
        // instances that compare equal get the same hash.
        return Arrays.hashCode(new Object[]{this.packageName, "com.google.android.gms", null, 4225, this.allowed});
    }

    @Override
    public final String toString() {
        String sb = this.packageName;
        if (sb == null) {
            Checks.checkNotNull(null);
            throw null;
        }
        return sb;
    }
}
