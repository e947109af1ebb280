/*
 * Holds one Identifier, fixed at construction and exposed as a final field.
 */
package unnamed;

public final class IdHolder {
    public final Identifier source;

    public IdHolder(Identifier recompose) {
        this.source = recompose;
    }
}
