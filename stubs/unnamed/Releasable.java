// Stand-in for a library's release hook.
package unnamed;

public interface Releasable {
    void release();
}
