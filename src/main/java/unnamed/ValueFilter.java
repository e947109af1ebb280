/*
 * Interface joining ValueStream and ValueOperatorFactory, adding reset and a per-object matches
 * test.
 */
package unnamed;

public interface ValueFilter extends ValueStream, ValueOperatorFactory {
    public abstract void reset();

    public abstract boolean matches(Object obj);
}
