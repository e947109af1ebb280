/*
 * Returns the list field stored at an unsafe offset in message, first replacing an immutable list
 * with a mutable copy.
 */
package unnamed;

public final class UnsafeListAccessor {
    public static ProtoList getOrCreateList(long offset, Object message) {
        ProtoList protoList = (ProtoList) UnsafeAccess.getObject(offset, message);
        if (!((AbstractProtoList) protoList).isMutable) {
            int size = protoList.size();
            // An empty list gets capacity 10 and others get double their size, so size 3 gives 6.
            // The copy is written back, so later calls reuse it.
            int capacity = size == 0 ? 10 : size << 1;
            protoList = protoList.mutableCopyWithCapacity(capacity);
            UnsafeAccess.putObject(offset, message, protoList);
        }
        return protoList;
    }
}
