// Stand-in for protobuf-lite's raw message info: the schema string and objects that ProtoMessage hands on.
package unnamed;

public final class RawMessageInfo {
    final ProtoMessage message;
    final String info;
    final Object[] objects;

    public RawMessageInfo(ProtoMessage message, String info, Object[] objects) {
        this.message = message;
        this.info = info;
        this.objects = objects;
    }
}
