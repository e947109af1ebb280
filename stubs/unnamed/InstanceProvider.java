// Stand-in for Play Core's dependency provider (its get).
package unnamed;

public interface InstanceProvider {
    Object provide();

    default Object get() {
        return provide();
    }
}
