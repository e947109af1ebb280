// Stands in for the R8-merged lambda that returns a caption output buffer to its decoder's pool (kind 2).
package unnamed;

import androidx.media3.decoder.DecoderOutputBuffer;

public final class OwnerCallback implements DecoderOutputBuffer.Owner<OutputBuffer> {
    private final FrameSampleQueue queue;

    public OwnerCallback(FrameSampleQueue queue, byte kind) {
        this.queue = queue;
    }

    @Override
    public void releaseOutputBuffer(OutputBuffer buffer) {
        buffer.clear();
        queue.outputPool.add(buffer);
    }
}
