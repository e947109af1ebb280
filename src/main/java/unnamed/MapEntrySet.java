/*
 * Entry-set view over a map Result, backed by a prebuilt EntryList. Size comes from the map,
 * membership is checked by a map lookup, and iteration, the list view and array copying all
 * delegate to the list. The view reports itself as partial.
 */
package unnamed;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.Iterator;
import java.util.Map;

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
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object value = this.map.get(entry.getKey());
        // The looked-up value must be non-null and equal to the entry's value, so an entry holding
        // a null value never matches.
        return value != null && value.equals(entry.getValue());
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
