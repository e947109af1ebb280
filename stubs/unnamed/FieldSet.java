// Stand-in for the field set a message holds; the files use only its type.
package unnamed;

public class FieldSet {
}
