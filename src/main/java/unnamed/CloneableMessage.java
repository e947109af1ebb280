/*
 * Final message over a FieldSet: getFields returns the inherited fields, and clone delegates to
 * cloneMessage.
 */
package unnamed;

public final class CloneableMessage extends BaseMessage implements FieldSetProvider {

    public CloneableMessage(FieldSet fields) {
        super(fields);
    }

    @Override
    public final FieldSet getFields() {
        return fields;
    }

    @Override
    public final Object clone() {
        return cloneMessage();
    }
}
