/*
 * Forwards each MediaStream call (duration, finished, buffer read, position, seek) unchanged to
 * the wrapped delegate, keeping no state of its own besides an immutable list carried alongside.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class DelegatingStream implements MediaStream {

    public final MediaStream delegate;

    public final ImmutableList values;

    public DelegatingStream(MediaStream delegate, List list) {
        this.delegate = delegate;
        // copyOf gives an immutable snapshot, so later edits to the caller's list are not seen; a
        // null element throws.
        this.values = ImmutableList.copyOf(list);
    }

    @Override
    public final long getDuration() {
        return delegate.getDuration();
    }

    @Override
    public final boolean isFinished() {
        return delegate.isFinished();
    }

    @Override
    public final boolean readBuffer(LoadingInfo buffer) {
        return delegate.readBuffer(buffer);
    }

    @Override
    public final long getPosition() {
        return delegate.getPosition();
    }

    @Override
    public final void seekTo(long offset) {
        delegate.seekTo(offset);
    }
}
