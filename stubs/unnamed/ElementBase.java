// Stand-in for the builder base that keeps its owner (the default instance) and copies itself.
package unnamed;

public abstract class ElementBase implements Cloneable {
    public final NodeDelegate owner;

    public ElementBase(NodeDelegate owner) {
        this.owner = owner;
    }

    public Object copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
