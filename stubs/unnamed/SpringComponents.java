// Stand-in for Compose's per-component animations of a vector spec.
package unnamed;

public interface SpringComponents {
    FloatSpec get(int index);
}
