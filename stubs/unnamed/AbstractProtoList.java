// Stand-in for protobuf-lite's array-backed list of a repeated field, which records whether it may still change.
package unnamed;

import java.util.ArrayList;

public class AbstractProtoList<E> extends ArrayList<E> implements ProtoList<E> {
    public boolean isMutable = true;

    public AbstractProtoList(int capacity) {
        super(capacity);
    }

    @Override
    public ProtoList<E> mutableCopyWithCapacity(int capacity) {
        AbstractProtoList<E> copy = new AbstractProtoList<>(capacity);
        copy.addAll(this);
        return copy;
    }
}
