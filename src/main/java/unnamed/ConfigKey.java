/*
 * Immutable key of a string and two flags with matching equals and hashCode, so equal keys hash
 * alike in hash-based collections.
 */
package unnamed;

import android.text.TextUtils;

public final class ConfigKey {

    public final String key;

    public final boolean enabled;

    public final boolean active;

    public ConfigKey(String key, boolean enabled, boolean active) {
        this.key = key;
        this.enabled = enabled;
        this.active = active;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) return true;
        // Exact class match rather than instanceof; TextUtils.equals counts two null keys as
        // equal.
        if(obj == null || obj.getClass() != ConfigKey.class) return false;
        ConfigKey other = (ConfigKey) obj;
        return TextUtils.equals(key, other.key) && enabled == other.enabled && active == other.active;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        return 31 * (HashHelper.combine(31, key, 31) + (enabled ? 1231 : 1237)) + (active ? 1231 : 1237);
    }
}
