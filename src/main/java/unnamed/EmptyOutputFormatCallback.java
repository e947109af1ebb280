package unnamed;

import android.media.MediaFormat;

import androidx.media3.common.Format;

/**
 * No-op per potenziali emissioni dinamiche di metadati di formato.
 */
public final class EmptyOutputFormatCallback implements OutputFormatListener {
    /**
     * Ignores every format change, so it can be passed wherever a listener is required but no
     * reaction is wanted.
     */
    @Override
    public final void onOutputFormat(long presentationTimeUs, long durationUs, Format hMc, MediaFormat format) {
        // Do nothing
    }
}
