// Stand-in for a library handle bound to a context and its defaults.
package unnamed;

public final class ScopedHandle {
    public final Object defaults;
    public final HandleContext context;

    public ScopedHandle(Object defaults, HandleContext context) {
        this.defaults = defaults;
        this.context = context;
    }
}
