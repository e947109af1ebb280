// Stand-in for androidx.collection's scatter map and set as their iterators read them: the real table's control words, keys, values and elements.
package unnamed;

import androidx.collection.ScatterMap;
import androidx.collection.ScatterSet;

public final class BitSetTable {
    private final ScatterMap<?, ?> map;
    private final ScatterSet<?> set;

    public BitSetTable(ScatterMap<?, ?> map) {
        this.map = map;
        this.set = null;
    }

    public BitSetTable(ScatterSet<?> set) {
        this.map = null;
        this.set = set;
    }

    public long[] getMetadata() {
        return map != null ? map.metadata : set.metadata;
    }

    public Object[] getKeys() {
        return map.keys;
    }

    public Object[] getValues() {
        return map.values;
    }

    public Object[] getElements() {
        return set.elements;
    }
}
