// Stand-in for protobuf's Schema: writes a message's fields through a writer.
package unnamed;

public interface WireSchema {
    void writeTo(WireMessage message, PlatformBridge writer);
}
