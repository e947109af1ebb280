// Stand-in for the map a library keeps behind a synchronized view.
package unnamed;

import java.util.HashMap;

public final class SyncedMap extends HashMap<Object, Object> {
    public SyncedMap(int capacity) {
        super(capacity);
    }
}
