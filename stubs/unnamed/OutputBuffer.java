// Stands in for Media3's caption output buffer (SubtitleOutputBuffer); release hands it back to its owner.
package unnamed;

import androidx.media3.decoder.DecoderOutputBuffer;

public final class OutputBuffer extends DecoderOutputBuffer {
    public OwnerCallback owner;
    public long presentationTimeUs;
    public DecodedContent content;
    public long offsetTimeUs;

    @Override
    public void release() {
        owner.releaseOutputBuffer(this);
    }

    @Override
    public void clear() {
        super.clear();
        content = null;
    }
}
