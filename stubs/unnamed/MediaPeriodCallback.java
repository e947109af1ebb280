// Stands in for Media3's MediaPeriod.Callback, in the parameter types ForwardingMediaPeriod uses.
package unnamed;

import androidx.media3.exoplayer.source.SequenceableLoader;

public interface MediaPeriodCallback {
    void onContinueLoadingRequested(MediaPeriod source);

    void onPrepared(SequenceableLoader period);
}
