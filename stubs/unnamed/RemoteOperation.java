// Stand-in for Play services' remote call (a client and a task completion source).
package unnamed;

public interface RemoteOperation {
    void accept(Object client, Object task);
}
