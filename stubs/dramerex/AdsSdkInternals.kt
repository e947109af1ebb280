// Stand-ins for ads-SDK internals under their obfuscated names (not rebuilt): event log, update metadata, enum checks, the debug dialog's host and save step.
package dramerex

import com.google.protobuf.Timestamp
import kotlinx.coroutines.CoroutineScope
import unnamed.Architecture
import java.util.concurrent.atomic.AtomicInteger

enum class EventId {
    EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_NOT_FOUND, EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_ARCH_MISMATCH,
    EVENT_ID_DG_VALIDATOR_UPDATE_PROGRAM_ALMOST_EXPIRED, EVENT_ID_DG_VALIDATOR_INIT_METADATA_NOT_FOUND,
    EVENT_ID_DG_VALIDATOR_INIT_METADATA_ARCH_MISMATCH
}

/** The SDK's event log: keeps the events in order. */
class EventLogger {
    @JvmField val events = mutableListOf<EventId>()

    fun log(id: EventId) {
        events += id
    }
}

/** Stored metadata of the downloaded program. */
data class UpdateMetadata(val architecture: Architecture?, val expiry: Timestamp) {
    companion object {
        private val EMPTY = UpdateMetadata(null, Timestamp.getDefaultInstance())

        @JvmStatic fun empty() = EMPTY
    }
}

object dk1 {
    @JvmStatic fun a(): Nothing = throw IllegalArgumentException("Can't get the number of an unknown enum value.")
}

interface t01

/** The debug dialog's host: its scope and the choice that was saved last. */
class ll0(@JvmField val b: CoroutineScope) {
    @Volatile @JvmField var saved: IntArray? = null
}

/** The dialog's save step: stores the chosen item with the row, column and flags. */
class zk0(
    private val choice: AtomicInteger, private val row: Int, private val column: Int, private val host: ll0, private val flags: Int,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.saved = intArrayOf(choice.get(), row, column, flags)
    }
}

/** The request for a token: the asking package. */
class am0(@JvmField val a: String) : android.os.Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeString(a)

    companion object {
        @JvmField val CREATOR = object : android.os.Parcelable.Creator<am0> {
            override fun createFromParcel(source: android.os.Parcel) = am0(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<am0>(size)
        }
    }
}

/** The binder through which the service answers a token request. */
open class rz3 : android.os.Binder()

fun interface PendingAction {
    fun g0()
}

/** A holder whose action is taken under its lock once a delay has passed. */
class v53(@JvmField val h: PendingAction) {
    @JvmField val e = kotlinx.coroutines.sync.Mutex()
}

/** A cached value: its pending request is dropped and its refresh time renewed under the lock. */
open class bv {
    @JvmField val h = kotlinx.coroutines.sync.Mutex()
    @JvmField var k: Any? = null
    @JvmField var j: Any? = null

    open fun f(): Any? = android.os.SystemClock.elapsedRealtime()
}
