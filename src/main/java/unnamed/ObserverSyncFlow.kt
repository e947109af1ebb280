/*
 * Syncs a table observer with a transaction host, and the kind picks the mode. Kind 0 runs
 * QueryBlock in an immediate transaction and returns its result, or an empty set inside a
 * transaction or on SQLException. Any other kind reads the tracker's per-table counts under its
 * lock and turns each change in observed state into an ADD or REMOVE. When anything changed, it
 * passes those changes to NotifyBlock in an immediate transaction. That path always returns Unit,
 * and it skips all work while a transaction is open.
 */
package unnamed

import android.database.SQLException
import java.util.concurrent.locks.ReentrantLock

class ObserverSyncFlow(
    private val tracker: TableObserver,
    private val kind: Byte
) {
    suspend operator fun invoke(host: TransactionHost): Any {
        return when (kind.toInt()) {
            0 -> {
                // No new transaction is started from inside an open one, so the result is empty.
                if (host.inTransaction()) {
                    emptySet<Any?>()
                } else {
                    try {
                        host.withTransaction(TransactionMode.IMMEDIATE, QueryBlock(tracker, null, 0.toByte()))
                    } catch (e: SQLException) {
                        emptySet<Any?>()
                    }
                }
            }
            else -> {
                if (!host.inTransaction()) {
                    val observerTracker = (tracker.tableStates as ObserverTracker)
                    val invalidatedTablesVersions = (observerTracker.counts as LongArray)
                    val reentrantLock = (observerTracker.lock as ReentrantLock)
                    // The lock guards needsSync, the counts and observedStates, which are read and
                    // written together.
                    reentrantLock.lock()
                    val tableChanges: Array<ObserverChange>? = try {
                        if (observerTracker.needsSync) {
                            // The flag is cleared first, so a later call recomputes only after
                            // needsSync is set again.
                            observerTracker.needsSync = false
                            val result = Array(invalidatedTablesVersions.size) { ObserverChange.NO_OP }
                            var changed = false
                            for (index in result.indices) {
                                // A table counts as observed when its count is above zero. For
                                // example, a count of 2 against a stored false gives ADD and
                                // stores true.
                                val observed = invalidatedTablesVersions[index] > 0L
                                val observedStates = (observerTracker.observedStates as BooleanArray)
                                if (observed != observedStates[index]) {
                                    observedStates[index] = observed
                                    val change = if (observed) {
                                        ObserverChange.ADD
                                    } else {
                                        ObserverChange.REMOVE
                                    }
                                    result[index] = change
                                    changed = true
                                } else {
                                    result[index] = ObserverChange.NO_OP
                                }
                            }
                            if (changed) {
                                result
                            } else {
                                // When no table changed state, nothing is notified.
                                null
                            }
                        } else {
                            null
                        }
                    } finally {
                        reentrantLock.unlock()
                    }
                    // The notify transaction runs after the lock is released.
                    if (tableChanges != null) {
                        host.withTransaction(
                            TransactionMode.IMMEDIATE,
                            NotifyBlock(tableChanges, tracker, host)
                        )
                    }
                }
                Unit
            }
        }
    }
}
