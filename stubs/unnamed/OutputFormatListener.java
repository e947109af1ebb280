// Stands in for Media3's VideoFrameMetadataListener, in the method name the files use.
package unnamed;

import android.media.MediaFormat;

import androidx.media3.common.Format;

public interface OutputFormatListener {
    void onOutputFormat(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat);
}
