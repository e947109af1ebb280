// Stand-in for WorkManager's operation states, its Room work-spec queries and its schedulers' hand-off.
package unnamed

import androidx.work.Configuration
import androidx.work.Worker
import androidx.work.impl.WorkDatabase
import java.util.concurrent.CompletableFuture

interface TraceOwner

fun interface Block {
    fun invoke(): Any?
}

/** Holds the latest state posted. */
class StatePublisher {
    @Volatile @JvmField var value: Any? = null

    fun post(state: Any?) {
        value = state
    }
}

class ResultCompleter : CompletableFuture<Any?>() {
    fun fail(throwable: Throwable) = completeExceptionally(throwable)
}

class SuccessState

object OperationStates {
    @JvmField val SUCCESS = SuccessState()
}

class FailureState(@JvmField val throwable: Throwable)

class WorkId(@JvmField val workSpecId: String)

class WorkQueryDao(@JvmField val database: WorkDatabase)

/** Whether the work spec [workSpecId] is running. */
class IdQueryLambda(private val workSpecId: String, kind: Byte) : ArgBlock {
    override fun invoke(value: Any?) = (value as KeyRegistry).database
        .rawQuery("SELECT COUNT(*) > 0 FROM WorkSpec WHERE id = ? AND state = ${WorkDatabase.RUNNING}", arrayOf(workSpecId))
        .use { it.moveToFirst() && it.getInt(0) != 0 }
}

interface WorkScheduler {
    fun schedule(vararg workSpecs: WorkSpec)

    fun cancel(workSpecId: String)
}

object ScheduleHelper {
    /** Marks the enqueued work that no scheduler has yet (at most the configured number) as handed on, and hands it to every scheduler. */
    @JvmStatic
    fun schedule(configuration: Configuration, db: WorkDatabase, schedulers: List<WorkScheduler>) {
        val database = db.connection.registry.database
        val specs = ArrayList<WorkSpec>()
        database.beginTransaction()
        try {
            database.rawQuery(
                "SELECT id, worker_class_name FROM WorkSpec WHERE state = ${WorkDatabase.ENQUEUED} AND schedule_requested_at = -1 LIMIT ?",
                arrayOf("${configuration.maxSchedulerLimit}"),
            ).use {
                while (it.moveToNext()) specs += WorkSpec(Class.forName(it.getString(1)).asSubclass(Worker::class.java)).apply { id = it.getString(0) }
            }
            for (spec in specs) database.execSQL("UPDATE WorkSpec SET schedule_requested_at = ? WHERE id = ?", arrayOf(System.currentTimeMillis(), spec.id))
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        if (specs.isNotEmpty()) for (scheduler in schedulers) scheduler.schedule(*specs.toTypedArray())
    }
}
