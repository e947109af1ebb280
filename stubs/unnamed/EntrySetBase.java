// Stand-in for Guava's ImmutableSet, under the name MapEntrySet extends.
package unnamed;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.AbstractSet;

public abstract class EntrySetBase extends AbstractSet {
    public abstract ListBase asList();

    public abstract int copyIntoArray(Object[] dst, int offset);

    public abstract boolean isPartialView();

    public abstract UnmodifiableListIterator entryIterator();
}
