// Stand-in for protobuf's writer over a CodedOutputStream.
package unnamed;

public final class CodedOutputStreamWriter {
    public final Object output;

    public CodedOutputStreamWriter(CodedOutputStream output) {
        this.output = output;
    }
}
