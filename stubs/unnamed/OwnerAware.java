// Stand-in for the interface of a builder that hands out its owner.
package unnamed;

public interface OwnerAware {
    NodeDelegate getOwner();
}
