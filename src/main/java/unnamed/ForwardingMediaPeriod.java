/*
 * Stands in for a media period that a factory creates later, and forwards playback calls to it
 * once it exists. createPeriod picks the start position, which is pendingSeekUs when that holds a
 * position and startPositionUs otherwise. It then builds the wrapped period and replays any
 * prepare or error-check request made before the period existed. The wrapped period reports back
 * through this object, which passes each callback on with itself as the source. Only
 * continueLoading, isLoading, discardBuffer, prepare and maybeThrowPrepareError cope with a
 * missing wrapped period; every other call needs createPeriod to have run first.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.Allocator;

public final class ForwardingMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final Allocator allocator;
    /**
     * Set by prepare. createPeriod starts preparing the wrapped period only when this is non-null.
     */
    public MediaPeriodCallback callback;
    public MediaPeriod mediaPeriod;
    public final MediaPeriodId mediaSourceId;
    public MediaPeriodFactory periodFactory;
    /**
     * Records a maybeThrowPrepareError call, so that createPeriod can surface the new period's
     * prepare error immediately.
     */
    public boolean prepareRequested;
    // C.TIME_UNSET means no pending position
    public long pendingSeekUs = C.TIME_UNSET;
    /**
     * Position used for creation and preparation whenever pendingSeekUs holds no position.
     */
    public final long startPositionUs;

    public ForwardingMediaPeriod(MediaPeriodId mediaPeriodId, Allocator allocator, long startPositionUs) {
        this.mediaSourceId = mediaPeriodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        SequenceableLoader sequenceableLoader = this.mediaPeriod;
        // Returns false before createPeriod has run, because there is no period to load.
        return sequenceableLoader != null && sequenceableLoader.continueLoading(loadingInfo);
    }

    public final void createPeriod(MediaPeriodId mediaPeriodId) {
        long j = this.pendingSeekUs;
        if (j == C.TIME_UNSET) {
            j = this.startPositionUs;
        }
        // getClass throws a NullPointerException here if no factory has been assigned.
        this.periodFactory.getClass();
        MediaPeriod createPeriod = this.periodFactory.createPeriod(mediaPeriodId, this.allocator, j);
        this.mediaPeriod = createPeriod;
        if (this.prepareRequested) {
            createPeriod.maybeThrowPrepareError();
        }
        // If prepare has already run, the new period is prepared now at the same position;
        // otherwise prepare does it later. Either call order therefore leads to the wrapped period
        // being prepared.
        if (this.callback != null) {
            this.mediaPeriod.prepare(this, j);
        }
    }

    @Override
    public final void discardBuffer() {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            mediaPeriod.discardBuffer();
            return;
        }
        MediaPeriodFactory mediaPeriodFactory = this.periodFactory;
        if (mediaPeriodFactory != null) {
            mediaPeriodFactory.release();
        }
    }

    @Override
    public final void onContinueLoadingRequested(MediaPeriod mediaPeriod) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        // Passes this wrapper rather than the inner period, so the listener sees the object it
        // prepared.
        mediaPeriodCallback.onContinueLoadingRequested(this);
    }

    @Override
    public final void reevaluateBuffer(long j) {
        SequenceableLoader sequenceableLoader = this.mediaPeriod;
        sequenceableLoader.reevaluateBuffer(j);
    }

    @Override
    public final void discardBufferUpTo(long j) {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        mediaPeriod.discardBufferUpTo(j);
    }

    @Override
    public final void onPrepared(SequenceableLoader sequenceableLoader) {
        MediaPeriodCallback mediaPeriodCallback = this.callback;
        mediaPeriodCallback.onPrepared(this);
    }

    @Override
    public final void prepare(MediaPeriodCallback mediaPeriodCallback, long j) {
        // The callback is stored first, so a later createPeriod can still prepare the wrapped
        // period.
        this.callback = mediaPeriodCallback;
        MediaPeriod mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            long j2 = this.pendingSeekUs;
            if (j2 == C.TIME_UNSET) {
                j2 = this.startPositionUs;
            }
            mediaPeriod.prepare(this, j2);
        }
    }

    @Override
    public final long selectTracks(ExoTrackSelection[] exoTrackSelectionArr, boolean[] zArr, SampleStream[] sampleStreamArr, boolean[] zArr2, long j) {
        long j2 = this.pendingSeekUs;
        // The pending position replaces the requested one only while the caller asks from the
        // original start. For example, with start 0 and pending 5000000, a request of 0 yields
        // 5000000, but a request of 2000000 is kept.
        if (j2 == C.TIME_UNSET || j != this.startPositionUs) {
            j2 = j;
        }
        // Cleared so the pending position affects at most one track selection.
        this.pendingSeekUs = C.TIME_UNSET;
        MediaPeriod mediaPeriod = this.mediaPeriod;
        return mediaPeriod.selectTracks(exoTrackSelectionArr, zArr, sampleStreamArr, zArr2, j2);
    }

    @Override
    public final void maybeThrowPrepareError() {
        // Set even when no period exists yet, so createPeriod can raise the error later.
        this.prepareRequested = true;
        MediaPeriod mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
        }
    }

    @Override
    public final long getBufferedPositionUs() {
        SequenceableLoader sequenceableLoader = this.mediaPeriod;
        return sequenceableLoader.getBufferedPositionUs();
    }

    @Override
    public final long getNextLoadPositionUs() {
        SequenceableLoader sequenceableLoader = this.mediaPeriod;
        return sequenceableLoader.getNextLoadPositionUs();
    }

    @Override
    public final long getAdjustedSeekPositionUs(long j, SeekParameters seekParameters) {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        return mediaPeriod.getAdjustedSeekPositionUs(j, seekParameters);
    }

    @Override
    public final boolean isLoading() {
        SequenceableLoader sequenceableLoader = this.mediaPeriod;
        return sequenceableLoader != null && sequenceableLoader.isLoading();
    }

    @Override
    public final long getNextLoadPosition() {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        return mediaPeriod.getNextLoadPosition();
    }

    @Override
    public final long seekToUs(long j) {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        return mediaPeriod.seekToUs(j);
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        return mediaPeriod.getTrackGroups();
    }
}
