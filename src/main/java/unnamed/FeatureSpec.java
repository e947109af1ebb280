package unnamed;

import java.util.Set;

/**
 * Holder for a name, a numeric level, a label and a flag set, each assigned once in the
 * constructor and never changed.
 */
public final class FeatureSpec {
    public final int level;
    public final String name;
    public final String label;
    public final Set flags;

    public FeatureSpec(String name, int level, String label, Set flags) {
        this.level = level;
        this.name = name;
        this.label = label;
        this.flags = flags;
    }
}
