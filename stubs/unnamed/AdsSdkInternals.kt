// Stand-ins for ads-SDK internals that its built-in fragments name (not rebuilt): mediation errors, public error codes, metadata checks, response extras, the consent form's web view parts.
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import com.google.gson.JsonObject
import dramerex.UpdateMetadata

/** An error that a mediation adapter reported. */
data class MediationAdError(val code: Int, val message: String, val domain: String)

enum class AdErrorCode {
    INTERNAL_ERROR, INVALID_REQUEST, NO_FILL, APP_ID_MISSING, NETWORK_ERROR, AD_RESPONSE_ALREADY_USED,
    INVALID_AD_RESPONSE, REQUEST_ID_MISMATCH, TIMEOUT, CANCELLED
}

interface MetadataValidator {
    fun validateForUpdate(metadata: UpdateMetadata?): Boolean

    fun validateForInit(metadata: UpdateMetadata?): Boolean
}

enum class Architecture { UNKNOWN, ARMEABI_V7A, ARM64_V8A, X86, X86_64 }

/** The architecture of this device's primary ABI. */
class ArchitectureSupplier {
    fun get() = Architecture.entries.firstOrNull { it.name == Build.SUPPORTED_ABIS[0].replace('-', '_').uppercase() } ?: Architecture.UNKNOWN
}

class ThreadPool

interface PendingValue
interface PendingTask

object Releaser {
    /** Releases what the SDK holds for a pending item; this build holds nothing. */
    @JvmStatic fun release() {}
}

/** Response extras as the JSON object the response carried. */
data class ExtrasJson(@JvmField val content: JsonObject)

object NullableHash {
    @JvmStatic fun hashWith(acc: Int, value: String?) = (acc + (value?.hashCode() ?: 0)) * 31
}

/** The context the consent form's web view runs in. */
class WebViewContext(base: Context) : ContextWrapper(base)

/** The consent form's side of the JavaScript bridge. */
class JsBridge

/** Runs script in the web view. */
class EvaluateJs(private val view: JsBridgeWebView, private val js: String, private val kind: Byte) : Runnable {
    override fun run() = view.evaluateJavascript(js, null)
}

/** A task for a pool with a priority queue: higher priority first, then in submission order (newest first unless fifo). */
class PrioritizedTask(private val priority: Int, private val fifo: Boolean, threadLimit: Int, private val task: Runnable) :
    Runnable, Comparable<PrioritizedTask> {
    private val sequence = submitted.getAndIncrement()

    override fun run() = task.run()

    override fun compareTo(other: PrioritizedTask) = when {
        priority != other.priority -> other.priority.compareTo(priority)
        fifo -> sequence.compareTo(other.sequence)
        else -> other.sequence.compareTo(sequence)
    }

    private companion object {
        val submitted = java.util.concurrent.atomic.AtomicLong()
    }
}
