// Stand-ins for kotlinx.coroutines' shared-flow slot internals: AbstractSharedFlowSlot, its flow, NONE and EMPTY_RESUMES
package unnamed

import kotlin.coroutines.Continuation

interface SlotOwner

class FlagOwner : SlotOwner

abstract class SlotBase {
    abstract fun tryAcquire(mutex: SlotOwner): Boolean

    abstract fun release(mutex: SlotOwner): Array<Continuation<Unit>?>
}

object SlotMarkers {
    @JvmField val NONE = Any()
}

object SlotArrays {
    @JvmField val EMPTY_RESUMES = arrayOfNulls<Continuation<Unit>>(0)
}
