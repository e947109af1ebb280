// Stand-in for a library's object factory.
package unnamed;

public interface InstanceFactory {
    Object create();
}
