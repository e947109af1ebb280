// Stand-in for a library state whose active flag is guarded by its lock.
package unnamed;

public final class GuardedState {
    public final Object lock = new Object();
    public boolean active = true;
}
