/*
 * Single-slot claim flag. tryAcquire atomically moves the reference from null to a marker, so only
 * the first caller succeeds until a release. release clears the reference and returns no
 * continuations to resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import java.util.concurrent.atomic.AtomicReference;

public final class MutableFlag extends SlotBase {
    public final AtomicReference claimed = new AtomicReference<>(null);

    @Override
    public final boolean tryAcquire(SlotOwner mutex) {
        FlagOwner ownerMutex = (FlagOwner) mutex;
        AtomicReference currentOwner = this.claimed;

        return currentOwner.compareAndSet(null, SlotMarkers.NONE);
    }

    @Override
    public final Continuation[] release(SlotOwner mutex) {
        FlagOwner owner = (FlagOwner) mutex;
        this.claimed.set(null);
        return SlotArrays.EMPTY_RESUMES;
    }
}
