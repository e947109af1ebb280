// Stand-in for a library type that the merged bridge only holds.
package unnamed;

public class HandleContext {
}
