// Stand-in for Play Core's app-update client and its tasks: the app store answers that no update is available.
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** AppUpdateInfo: the availability (1: none, 2: available, 3: an update already in progress) and the flow's intent. */
class UpdateInfo(@JvmField val updateAvailability: Int, @JvmField val pendingIntent: PendingIntent?) {
    @JvmField var intentUsed = false

    companion object {
        const val UPDATE_NOT_AVAILABLE = 1
        const val UPDATE_AVAILABLE = 2
        const val DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3
    }
}

/** AppUpdateManager: this app store has no update for any app. */
class PlayUpdateClient(private val context: Context) {
    fun requestUpdateInfo() = UpdateTask(UpdateInfo(UpdateInfo.UPDATE_NOT_AVAILABLE, null), null)
}

/** The factory's component, made once per process. */
class UpdateComponent(module: ContextModule) {
    @JvmField val provider = InstanceProvider { PlayUpdateClient(module.context) }
}

object UpdateComponentHolder {
    @JvmField var instance: UpdateComponent? = null
}

fun interface TaskSuccessListener { fun onSuccess(result: Any?) }
fun interface TaskFailureListener { fun onFailure(e: Exception) }

abstract class TaskListenerEntry(private val executor: Executor) {
    fun complete(task: UpdateTask) = executor.execute { deliver(task) }
    abstract fun deliver(task: UpdateTask)
}

class SuccessListenerEntry(executor: Executor, private val listener: TaskSuccessListener) : TaskListenerEntry(executor) {
    override fun deliver(task: UpdateTask) { if (task.exception == null) listener.onSuccess(task.result) }
}

class FailureListenerEntry(executor: Executor, private val listener: TaskFailureListener) : TaskListenerEntry(executor) {
    override fun deliver(task: UpdateTask) { task.exception?.let { listener.onFailure(it) } }
}

class TaskListenerQueue {
    private val entries = ArrayDeque<TaskListenerEntry>()
    @Synchronized fun enqueue(entry: TaskListenerEntry) = entries.addLast(entry)
    @Synchronized fun poll() = entries.removeFirstOrNull()
}

/** A task of the client: complete from the start, with a result or an exception; listeners hear it on their executor. */
class UpdateTask(@JvmField val result: UpdateInfo?, @JvmField val exception: Exception?) {
    @JvmField val listeners = TaskListenerQueue()

    fun addSuccessListener(executor: Executor, listener: TaskSuccessListener): UpdateTask {
        listeners.enqueue(SuccessListenerEntry(executor, listener))
        dispatchIfComplete()
        return this
    }

    fun dispatchIfComplete() {
        while (true) (listeners.poll() ?: return).complete(this)
    }
}

class TaskExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) { handler.post(command) }
}

object UpdateExecutors {
    @JvmField val main = TaskExecutor()
}
