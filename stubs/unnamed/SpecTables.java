// Stand-in for a table of Compose's animation-core that the spring spec loads.
package unnamed;

public final class SpecTables {
    public static final int[] OFFSETS = {};
}
