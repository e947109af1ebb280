// Stand-in for protobuf's CodedOutputStream without checked exceptions: hands each write on to the real one.
package unnamed;

import com.google.protobuf.ByteString;
import java.io.IOException;

public final class CodedOutputStream {
    private interface Write {
        void run() throws IOException;
    }

    private final com.google.protobuf.CodedOutputStream out;
    public Object writer;

    public CodedOutputStream(com.google.protobuf.CodedOutputStream out) {
        this.out = out;
    }

    private static void unchecked(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            Errors.rethrow(e);
        }
    }

    public void writeTag(int fieldNumber, int wireType) {
        unchecked(() -> out.writeTag(fieldNumber, wireType));
    }

    public void writeUInt64(int fieldNumber, long value) {
        unchecked(() -> out.writeUInt64(fieldNumber, value));
    }

    public void writeFixed64(int fieldNumber, long value) {
        unchecked(() -> out.writeFixed64(fieldNumber, value));
    }

    public void writeFixed32(int fieldNumber, int value) {
        unchecked(() -> out.writeFixed32(fieldNumber, value));
    }

    public void writeBytes(int fieldNumber, ByteString value) {
        unchecked(() -> out.writeBytes(fieldNumber, value));
    }

    /**
     * Unlike protobuf's writeUInt32(fieldNumber, value), this one-argument form writes only the
     * varint with no tag, as writeUInt32NoTag does.
     */
    public void writeUInt32(int value) {
        unchecked(() -> out.writeUInt32NoTag(value));
    }
}
