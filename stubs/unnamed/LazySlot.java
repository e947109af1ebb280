// Stand-in for a library's slot holding a lazily set value.
package unnamed;

public final class LazySlot {
    public Object value;
}
