// Stand-in for Compose's Snapshot under the files' names: hands on to the real snapshot system.
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;

public final class StateSnapshot {
    public final Snapshot snapshot;

    public StateSnapshot(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    public StateSnapshot takeNested(ReadListener readObserver) {
        return new StateSnapshot(snapshot.takeNestedSnapshot(readObserver));
    }

    public StateSnapshot makeCurrent() {
        return new StateSnapshot(snapshot.makeCurrent());
    }

    public static void restoreCurrent(StateSnapshot previous) {
        Snapshot.Companion.getCurrent().restoreCurrent(previous.snapshot);
    }

    public void dispose() {
        snapshot.dispose();
    }
}
