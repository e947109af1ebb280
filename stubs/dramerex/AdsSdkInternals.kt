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

/** getNumber() on an unknown protobuf enum value fails here. */
object EnumNumbers {
    @JvmStatic fun unknownValue(): Nothing = throw IllegalArgumentException("Can't get the number of an unknown enum value.")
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
class TokenRequest(@JvmField val packageName: String) : android.os.Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = dest.writeString(packageName)

    companion object {
        @JvmField val CREATOR = object : android.os.Parcelable.Creator<TokenRequest> {
            override fun createFromParcel(source: android.os.Parcel) = TokenRequest(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<TokenRequest>(size)
        }
    }
}

/** The binder through which the service answers a token request; as the token fetcher it holds its context, client and error paths. */
open class TokenFetcher : android.os.Binder() {
    @JvmField var b: android.content.Context? = null
    @JvmField var client: ServiceClient? = null
    @JvmField val h = ErrorSink()
    @JvmField val c = TokenLog()
    @JvmField val f = java.util.concurrent.atomic.AtomicBoolean(false)
}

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

object JsonMaps {
    @JvmStatic fun toHashMap(json: org.json.JSONObject) = HashMap<String, Any?>().apply { json.keys().forEach { put(it, json.get(it)) } }
}

class SdkContextHolder {
    val value get() = unnamed.AdMobGate.context
}

/** The context the SDK was started with. */
object SdkContext {
    @JvmField val holder = SdkContextHolder()
}

/** Hands an attestation's outcome back to the OMID script; this build only logs a failure. */
class AttestationCallback(@JvmField val args: HashMap<String, String>) {
    fun onFailure(e: Exception) = android.util.Log.w("OMIDLIB", "Attestation failed for $args", e)
}

/** The SDK's device identifiers and the patterns of its tracking URLs; this build knows no tracking URLs. */
object AdIdentifiers {
    @JvmField val deviceIdCache = java.util.concurrent.atomic.AtomicReference<String?>()
    @JvmField var urlPattern = Regex("(?!)")
    @JvmField var altUrlPattern = Regex("(?!)")
}

enum class SignalCollectionType { UNKNOWN, COLLECTED_BIDDING_SIGNAL }

enum class UserPopulation(private val number: Int) {
    USER_POPULATION_UNSPECIFIED(0);

    companion object {
        @JvmStatic fun forNumber(number: Int) = entries.firstOrNull { it.number == number }
    }
}

data class SuccessOutcome(val value: Any?)

data class FailureOutcome(val cause: Throwable, val code: Int)

/** Runs a timed task as a coroutine body. */
class TimeoutBlock(private val kind: Byte, completion: kotlin.coroutines.Continuation<*>?, private val task: unnamed.TimedTask) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = task(scope)
}

/** Whether the reporter keeps the errors it is given. */
class ReporterSettings {
    @Volatile @JvmField var enabled = true
}

/** The SDK's error reporter: keeps each error it is given while its settings enable it. */
class SdkErrorReporter {
    private val settings = ReporterSettings()
    @JvmField val reported = java.util.concurrent.ConcurrentLinkedQueue<Throwable>()

    fun settings() = settings

    fun report(e: Throwable) {
        if (settings.enabled) reported += e
    }
}

object ErrorReporters {
    private val reporter = SdkErrorReporter()

    @JvmStatic fun current() = reporter
}
