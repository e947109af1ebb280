/*
 * Runnable with two behaviours chosen by a kind byte, with each behaviour's arguments held in four
 * shared Object fields. The first behaviour runs a block inside an optional system trace section.
 * It then reports either success or the thrown error to both a state publisher and a result
 * completer. The second behaviour runs a blocking database query for a work id. When that query
 * returns false, it cancels the id on every scheduler and then calls schedule with the
 * configuration, the database and the scheduler list.
 */
package unnamed;

import android.os.Trace;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

// kind 0 runs a traced block and publishes its outcome, kind 1 cancels and reschedules work.
public final class WorkRunnable implements Runnable {

    /**
     * 0 selects the traced block and 1 selects cancel and reschedule; run treats any non-zero
     * value as the second case.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public WorkRunnable(TraceOwner owner, String sectionName, Block block, StatePublisher publisher, ResultCompleter completer) {
        this.kind = 0;
        this.first = sectionName;
        this.second = block;
        this.third = publisher;
        this.fourth = completer;
    }

    public WorkRunnable(WorkDatabase database, WorkId workId, List schedulers, Configuration outputChannel) {
        this.kind = 1;
        this.first = database;
        this.second = workId;
        this.third = schedulers;
        this.fourth = outputChannel;
    }

    public final void run() {
        byte kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                String functionName = (String) first;
                Block function = (Block) second;
                StatePublisher event = (StatePublisher) third;
                ResultCompleter coroutine = (ResultCompleter) fourth;

                // Read once, so beginSection and endSection stay paired even if tracing is
                // switched on or off during the run.
                boolean tracing = androidx.tracing.Trace.isEnabled();
                try {
                    if (tracing) {
                        // Trace section names are limited to 127 characters
                        Trace.beginSection(functionName.length() > 127 ? functionName.substring(0, 127) : functionName);
                    }
                    try {
                        function.invoke();
                        SuccessState result = OperationStates.SUCCESS;
                        // Success is posted to the publisher before the completer is told, and the
                        // same SuccessState instance goes to both.
                        event.post(result);
                        coroutine.complete(result);
                    } catch (Throwable throwable) {
                        FailureState failure = new FailureState(throwable);
                        event.post(failure);
                        coroutine.fail(throwable);
                    }
                } finally {
                    // The section is closed in finally, so an exception thrown while reporting
                    // still ends it.
                    if (tracing) {
                        Trace.endSection();
                    }
                }
                return;
            }
            default: {
                WorkDatabase db = (WorkDatabase) first;
                WorkId workSpec = (WorkId) second;
                List schedulers = (List) third;
                Configuration outputChannel = (Configuration) fourth;

                WorkQueryDao workSpecDao = db.workSpecDao();
                String workSpecId = workSpec.workSpecId;
                // These getClass calls work as null checks before the query runs.
                workSpecDao.getClass();
                workSpecId.getClass();

                // A true result from the blocking query stops here; only a false result goes on to
                // cancelling and rescheduling.
                if (!!(Boolean) QueryRunner.runBlocking(workSpecDao.database, true, false, new IdQueryLambda(workSpecId, (byte) 16))) {
                    return;
                }

                // Every scheduler cancels the id before the single schedule call runs.
                Iterator iterator = schedulers.iterator();
                while (iterator.hasNext()) {
                    WorkScheduler next = (WorkScheduler) iterator.next();
                    next.cancel(workSpec.workSpecId);
                }

                ScheduleHelper.schedule(outputChannel, db, schedulers);
            }
        }
    }
}
