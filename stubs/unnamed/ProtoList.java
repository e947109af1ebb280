// Stand-in for protobuf-lite's list of a repeated field.
package unnamed;

import java.util.List;

public interface ProtoList<E> extends List<E> {
    ProtoList<E> mutableCopyWithCapacity(int capacity);
}
