// Stand-in for protobuf's CodedOutputStream without checked exceptions: hands each write on to the real one.
package unnamed;

import com.google.protobuf.ByteString;
import java.io.IOException;

public final class CodedOutputStream {
    private final com.google.protobuf.CodedOutputStream out;

    public CodedOutputStream(com.google.protobuf.CodedOutputStream out) {
        this.out = out;
    }

    public void writeTag(int fieldNumber, int wireType) {
        try {
            out.writeTag(fieldNumber, wireType);
        } catch (IOException e) {
            Errors.rethrow(e);
        }
    }

    public void writeUInt64(int fieldNumber, long value) {
        try {
            out.writeUInt64(fieldNumber, value);
        } catch (IOException e) {
            Errors.rethrow(e);
        }
    }

    public void writeFixed64(int fieldNumber, long value) {
        try {
            out.writeFixed64(fieldNumber, value);
        } catch (IOException e) {
            Errors.rethrow(e);
        }
    }

    public void writeFixed32(int fieldNumber, int value) {
        try {
            out.writeFixed32(fieldNumber, value);
        } catch (IOException e) {
            Errors.rethrow(e);
        }
    }

    public void writeBytes(int fieldNumber, ByteString value) {
        try {
            out.writeBytes(fieldNumber, value);
        } catch (IOException e) {
            Errors.rethrow(e);
        }
    }
}
