/*
 * ElementBase subtype that exposes the inherited owner delegate and implements clone through the
 * base copy method.
 */
package unnamed;

public final class CloneableElement extends ElementBase implements OwnerAware {
    @Override
    public final NodeDelegate getOwner() {
        return super.owner;
    }

    @Override
    public final Object clone() {
        return super.copy();
    }

    public CloneableElement(NodeDelegate layoutNodeLayoutDelegate) {
        super(layoutNodeLayoutDelegate);
    }
}
