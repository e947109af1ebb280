// Stand-in for Play Core's task completion source that a callback completes.
package unnamed;

public class ListenerSet {
}
