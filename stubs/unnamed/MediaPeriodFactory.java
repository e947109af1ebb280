// Stands in for Media3's MediaSource as ForwardingMediaPeriod uses it: it creates the real period.
package unnamed;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.upstream.Allocator;

public interface MediaPeriodFactory {
    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

    void release();
}
