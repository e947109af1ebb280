// Stand-in for a closeable library resource.
package unnamed;

public interface Resource {
    void close();
}
