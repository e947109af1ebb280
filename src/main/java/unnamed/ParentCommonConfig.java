/*
 * Immutable, Gson-mapped configuration holding no-fill URLs, a refresh interval in seconds, a
 * query id and response extras, with value equality. equals compares all four fields in
 * declaration order. hashCode folds them together with the usual multiply-by-31 scheme.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ParentCommonConfig {

    /**
     * Each JSON key differs from its field name; the SerializedName values are the keys on the
     * wire.
     */
    @SerializedName("nofill_urls")
    public final List<String> noFillUrls;

    @SerializedName("refresh_interval")
    public final long refreshIntervalSeconds;

    @SerializedName("gws_query_id")
    public final String gwsQueryId;

    @SerializedName("response_info_extras")
    public final ExtrasJson responseInfoExtras;

    /**
     * The list is stored as it is passed in.
     */
    public ParentCommonConfig(ArrayList noFillUrls, long refreshIntervalSeconds, String gwsQueryId, ExtrasJson responseInfoExtras) {
        this.noFillUrls = noFillUrls;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
        this.gwsQueryId = gwsQueryId;
        this.responseInfoExtras = responseInfoExtras;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParentCommonConfig)) {
            return false;
        }
        ParentCommonConfig responseWrapper = (ParentCommonConfig) obj;
        if (!ObjectsEquality.areEqual(noFillUrls, responseWrapper.noFillUrls)) {
            return false;
        }
        // The interval is a primitive, so plain != is enough for it.
        if (refreshIntervalSeconds != responseWrapper.refreshIntervalSeconds) {
            return false;
        }
        if (!ObjectsEquality.areEqual(gwsQueryId, responseWrapper.gwsQueryId)) {
            return false;
        }
        if (!ObjectsEquality.areEqual(responseInfoExtras, responseWrapper.responseInfoExtras)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode dereferences noFillUrls and responseInfoExtras.content directly, so both must
        // be non-null when it is called.
        int hashCode = noFillUrls.hashCode() * 31;
        long j = refreshIntervalSeconds;
        int combined = NullableHash.hashWith(HashUtils.hashLong(hashCode, j, 31), gwsQueryId);
        // The extras contribute through their content field, not through the ExtrasJson object
        // itself.
        return responseInfoExtras.content.hashCode() + combined;
    }

    @Override
    public final String toString() {
        return "ParentCommonConfig(noFillUrls=" + noFillUrls + ", refreshIntervalInSeconds=" + refreshIntervalSeconds + ", gwsQueryId=" + gwsQueryId + ", responseInfoExtras=" + responseInfoExtras + ")";
    }
}
