// Stand-in for WorkManager's one-time requests, constraints and unique work, under the names the app's code uses.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

enum class NetworkType { CONNECTED }

enum class ExistingWorkPolicy { REPLACE }

class NetworkRequestWrapper(@JvmField val request: Any?)

class Constraints(
    request: NetworkRequestWrapper?, @JvmField val networkType: NetworkType, requiresCharging: Boolean,
    requiresDeviceIdle: Boolean, requiresBatteryNotLow: Boolean, requiresStorageNotLow: Boolean,
    contentTriggerUpdateDelayMillis: Long, contentTriggerMaxDelayMillis: Long, contentUriTriggers: Set<*>,
)

class WorkSpec(@JvmField val workerClass: Class<out Worker>) {
    @JvmField var id = ""
    @JvmField var constraints: Constraints? = null
    @JvmField var initialDelay = 0L
    @JvmField var backoffDelay = 30_000L
}

class WorkRequest(@JvmField val workSpec: WorkSpec)

class WorkRequestBuilder(workerClass: Class<out Worker>) {
    @JvmField val workSpec = WorkSpec(workerClass)

    fun setInitialDelay(delayMillis: Long) = apply { workSpec.initialDelay = delayMillis }

    fun setBackoffCriteria(delay: Long, unit: TimeUnit) = apply { workSpec.backoffDelay = unit.toMillis(delay) }

    fun build() = WorkRequest(workSpec)
}

class UniqueWorkContinuation(
    private val workManager: WorkManagerInstance, private val name: String, policy: ExistingWorkPolicy,
    private val requests: List<WorkRequest>,
) {
    fun enqueue() = workManager.enqueueUnique(name, requests)
}

/**
 * Runs work on its own thread: each request after its initial delay, once the network it needs is
 * connected (checked again after the backoff), and again after the backoff when the worker asks
 * for a retry. Work enqueued under a name replaces whatever still waits under it. As a scheduler it
 * runs the work specs handed to it under their ids.
 */
class WorkManagerInstance private constructor(private val context: Context) : WorkScheduler {
    private val network: ConstraintController = object : ChannelFlowBase(ConstraintTracker(context)) {}

    fun enqueueUnique(name: String, requests: List<WorkRequest>) {
        // The handler matches tokens by identity: one String object per name.
        val token = name.intern()
        handler.removeCallbacksAndMessages(token)
        for (request in requests) schedule(token, request, request.workSpec.initialDelay)
    }

    override fun schedule(vararg workSpecs: WorkSpec) {
        for (spec in workSpecs) schedule(spec.id.intern(), WorkRequest(spec), spec.initialDelay)
    }

    override fun cancel(workSpecId: String) = handler.removeCallbacksAndMessages(workSpecId.intern())

    private fun schedule(name: String, request: WorkRequest, delay: Long) {
        handler.postAtTime({ run(name, request) }, name, SystemClock.uptimeMillis() + delay)
    }

    private fun run(name: String, request: WorkRequest) {
        val spec = request.workSpec
        val constraints = spec.constraints
        if (constraints?.networkType == NetworkType.CONNECTED && runBlocking { network.fuse(constraints).first() } != ConstraintsMet) {
            return schedule(name, request, spec.backoffDelay)
        }
        val worker = spec.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, WorkerParameters())
        if (worker.doWork() is WorkRetry) schedule(name, request, spec.backoffDelay)
    }

    companion object {
        private val handler by lazy { Handler(HandlerThread("WorkManager").apply { start() }.looper) }
        private var instance: WorkManagerInstance? = null

        @JvmStatic @Synchronized
        fun getInstance(context: Context): WorkManagerInstance {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: WorkManagerInstance(app).also { instance = it }
        }
    }
}
