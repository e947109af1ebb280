// Stand-in for protobuf's invalid wire type error, built with its message.
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

public final class InvalidWireTypeException extends InvalidProtocolBufferException.InvalidWireTypeException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
