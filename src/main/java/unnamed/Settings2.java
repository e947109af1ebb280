package unnamed;

import java.util.List;

public final class Settings2 {
    public final List settings;

    public Settings2(SettingItem... settingItemArr) {
        this.settings = Collections2.copyOf(settingItemArr);
    }

    /**
     * Equality and hash delegate to the settings list, so instances holding equal lists in the
     * same order are equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Settings2) && this.settings.equals(((Settings2) obj).settings);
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
