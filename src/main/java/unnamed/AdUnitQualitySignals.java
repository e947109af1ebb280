/*
 * Immutable pair of optional signals, a click count and a load duration, that Gson serializes
 * under the short JSON keys named in the annotations. Equality, hashing and the text form all
 * cover both fields, and either field may be null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class AdUnitQualitySignals {
    @SerializedName("dload")
    public final Long loadDuration;

    @SerializedName("pcc")
    public final Integer priorClickCount;

    public AdUnitQualitySignals(Integer priorClickCount, Long loadDuration) {
        this.priorClickCount = priorClickCount;
        this.loadDuration = loadDuration;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof AdUnitQualitySignals)) {
                return false;
            }
            AdUnitQualitySignals adUnitQualitySignals = (AdUnitQualitySignals) obj;
            // ObjectsEquality.areEqual handles nulls, so two instances whose fields are both null
            // are equal.
            if (!ObjectsEquality.areEqual(this.priorClickCount, adUnitQualitySignals.priorClickCount) || !ObjectsEquality.areEqual(this.loadDuration, adUnitQualitySignals.loadDuration)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        Integer num = this.priorClickCount;
        int i = 0;
        // A null field hashes as 0. For example, priorClickCount 2 and loadDuration null give 2*31
        // + 0 = 62.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Long l = this.loadDuration;
        if (l != null) {
            i = l.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return "AdUnitQualitySignals(priorClickCount=" + this.priorClickCount + ", loadDuration=" + this.loadDuration + ")";
    }
}
