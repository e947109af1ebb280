// Stand-in for Compose's snapshot flow manager: records the states each channel reads and, once flushed,
// signals a channel when an applied snapshot changes one of them.
package unnamed;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;

import java.util.Set;

import kotlin.Unit;

public abstract class SubscriptionManager {
    private ObserverHandle handle;

    public abstract ReadListener readObserverFor(ChannelKey channel);

    public abstract void prepare(ChannelKey channel);

    abstract void signalChanged(Set<?> changed);

    public void flush() {
        if (handle == null) {
            handle = Snapshot.Companion.registerApplyObserver((changed, snapshot) -> {
                signalChanged(changed);
                return Unit.INSTANCE;
            });
        }
    }

    public void release() {
        if (handle != null) {
            handle.dispose();
            handle = null;
        }
    }
}
