/*
 * Mutable box holding one StateNode reference, which starts as null.
 */
package unnamed;

public final class StateHolder {
    public StateNode holder;
}
