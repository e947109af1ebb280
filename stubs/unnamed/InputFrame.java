// Stands in for Media3's SubtitleInputBuffer: a decoder input buffer for caption data.
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

public class InputFrame extends DecoderInputBuffer {
    public InputFrame(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
