// Stands in for Media3's SequenceableLoader, in the method names DelegatingStream uses.
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;

public interface MediaStream {
    long getDuration();

    boolean isFinished();

    boolean readBuffer(LoadingInfo loadingInfo);

    long getPosition();

    void seekTo(long positionUs);
}
