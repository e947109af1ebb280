// Stands in for Media3's caption input buffer (CeaDecoder's): ordered by time, end of stream last.
package unnamed;

public final class FrameBuffer extends InputFrame implements Comparable<FrameBuffer> {
    public long sequenceIndex;

    public FrameBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    public boolean hasFlag(int flag) {
        return getFlag(flag);
    }

    @Override
    public int compareTo(FrameBuffer other) {
        if (isEndOfStream() != other.isEndOfStream()) {
            return isEndOfStream() ? 1 : -1;
        }
        int byTime = Long.compare(timeUs, other.timeUs);
        return byTime != 0 ? byTime : Long.compare(sequenceIndex, other.sequenceIndex);
    }
}
