/*
 * Copies a varargs array of setting items into a list, then compares, hashes and prints by that
 * list. Two instances with the same items in the same order are therefore equal.
 */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class FontVariationSettings {
    public final List settings;

    public FontVariationSettings(SettingItem... settingItemArr) {
        this.settings = ArraysKt.toList(settingItemArr);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FontVariationSettings) && this.settings.equals(((FontVariationSettings) obj).settings);
        }
        return true;
    }

    public final int hashCode() {
        return this.settings.hashCode();
    }

    public final String toString() {
        return "Settings(settings=" + this.settings + ")";
    }
}
