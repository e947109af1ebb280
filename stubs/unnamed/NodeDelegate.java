// Stand-in for the owner an ElementBase keeps; the files use only its type.
package unnamed;

public class NodeDelegate {
}
