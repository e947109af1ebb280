/*
 * LayoutContext that can also build a list from an item scope and an input.
 */
package unnamed;

import java.util.List;

public interface ListProvider extends LayoutContext {
    List createList(ItemScope scope, Object input);
}
