// Stand-in for the message base that holds a field set and copies itself.
package unnamed;

public abstract class BaseMessage implements Cloneable {
    public final FieldSet fields;

    public BaseMessage(FieldSet fields) {
        this.fields = fields;
    }

    public Object cloneMessage() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
