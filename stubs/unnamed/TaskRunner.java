// Stand-in for Play Core's in-app update service connection that a callback reports to.
package unnamed;

public class TaskRunner {
}
