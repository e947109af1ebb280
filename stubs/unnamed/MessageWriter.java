// Stand-in for protobuf's Writer: the nested-message write.
package unnamed;

public interface MessageWriter {
    void writeMessage(int fieldNumber, Object message, WireSchema schema);
}
