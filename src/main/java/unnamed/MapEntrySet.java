package unnamed;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.Iterator;

/**
 * Entry set view: size and membership come from map, while iteration and array copying come from
 * entries. The two must describe the same mappings.
 */
public final class MapEntrySet extends EntrySetBase {
    public final transient EntryList entries;
    public final transient Result map;

    public MapEntrySet(Result result, EntryList entryList) {
        this.map = result;
        this.entries = entryList;
    }

    @Override
    public final Iterator iterator() {
        return entryIterator();
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final ListBase asList() {
        return this.entries;
    }

    @Override
    public final int copyIntoArray(Object[] objArr, int i) {
        return this.entries.copyIntoArray(objArr, i);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final UnmodifiableListIterator entryIterator() {
        return this.entries.listIterator(0);
    }
}
