// Stand-in for the interface of a message that hands out its field set.
package unnamed;

public interface FieldSetProvider {
    FieldSet getFields();
}
