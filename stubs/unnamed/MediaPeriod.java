// Stands in for Media3's MediaPeriod, in the method names ForwardingMediaPeriod uses.
package unnamed;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public interface MediaPeriod extends SequenceableLoader {
    void prepare(MediaPeriodCallback callback, long positionUs);

    void maybeThrowPrepareError();

    /**
     * Media3 has a single discardBuffer(positionUs, toKeyframe) in place of this pair.
     */
    void discardBuffer();

    void discardBufferUpTo(long positionUs);

    long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    long getNextLoadPosition();

    long seekToUs(long positionUs);

    TrackGroupArray getTrackGroups();
}
