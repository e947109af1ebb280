// Stand-in for protobuf's message as its schema sees it.
package unnamed;

public interface WireMessage {
    int serializedSize(WireSchema schema);
}
