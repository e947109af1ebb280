// Stand-in for a library's deactivation hook: clears an active flag.
package unnamed;

public interface Deactivatable {
    void deactivate();
}
