/*
 * Robolectric tests that drive database-observer and WorkManager helper classes against an
 * in-memory SQLite database, one per test, closed afterwards. One test follows a table observer
 * through writes, a transaction and a change of its observed counts. Another feeds network
 * callbacks to a constraint controller through Robolectric's connectivity shadows and reads the
 * emitted states from a channel. The last two run a traced block that publishes its outcome, and a
 * work runnable that reads WorkSpec rows and records its calls on a fake scheduler.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class RoomWorkFragmentsTest {
    /**
     * create(null) opens an in-memory database, so each test starts with no tables.
     */
    private val db = SQLiteDatabase.create(null)

    @After
    fun close() = db.close()

    @Test
    fun observedTablesReportTheirWritesOnce() = runBlocking {
        val host = TransactionHost(KeyRegistry(db))
        db.execSQL("CREATE TABLE notes (t TEXT)")
        val tracker = TableObserver(arrayOf("other", "notes"))
        val states = tracker.tableStates
        val check = ObserverSyncFlow(tracker, 0)
        val sync = ObserverSyncFlow(tracker, 1)
        assertEquals(emptySet<Int>(), check(host)) // no log table yet: the SQLException reads as no change
        // A nonzero count at index 1, which is notes in the observer's table array, together with
        // needsSync, makes sync start observing that table and clear the flag.
        states.counts[1] = 1
        states.needsSync = true
        sync(host)
        assertFalse(states.needsSync)
        db.execSQL("INSERT INTO notes VALUES ('a')")
        // The insert is reported once as index 1, and the next check finds nothing new.
        assertEquals(setOf(1), check(host))
        assertEquals(emptySet<Int>(), check(host))
        db.execSQL("UPDATE notes SET t = 'b'")
        db.beginTransaction()
        assertEquals(emptySet<Int>(), check(host)) // inside a transaction nothing is read
        db.endTransaction()
        // The update made before the transaction is reported once the transaction ends.
        assertEquals(setOf(1), check(host))
        // Setting the count back to 0 and syncing stops observing notes, so the later delete is
        // not reported.
        states.counts[1] = 0
        states.needsSync = true
        sync(host)
        db.execSQL("DELETE FROM notes")
        assertEquals(emptySet<Int>(), check(host))
    }

    @Test
    fun networkControllerReportsEachChangeOfTheDefaultNetwork() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        val controller = object : ChannelFlowBase(ConstraintTracker(app)) {}
        val seen = Channel<Any?>(Channel.UNLIMITED)
        // An unlimited channel lets collect send without suspending, so no state is dropped while
        // the test waits in receive.
        val job = launch { controller.fuse(Constraints(null, NetworkType.CONNECTED, false, false, false, false, -1, -1, emptySet<Any>())).collect(seen::send) }
        assertEquals(ConstraintsNotMet(7), seen.receive()) // connected, not yet validated
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(network, validated)
        // Each registered callback is invoked directly with the validated capabilities, and the
        // controller then reports the constraint as met.
        shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(network, validated) }
        assertSame(ConstraintsMet, seen.receive())
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        assertEquals(ConstraintsNotMet(7), seen.receive())
        // Cancelling the collector must unregister every callback the controller added.
        job.cancelAndJoin()
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())
    }

    @Test
    fun tracedBlockPublishesItsOutcome() {
        val publisher = StatePublisher()
        val done = ResultCompleter()
        WorkRunnable(null, "x".repeat(200), Block { 1 }, publisher, done).run() // the trace takes 127 characters
        assertSame(OperationStates.SUCCESS, publisher.value)
        // The completer finishes with the same SUCCESS object that was published.
        assertSame(OperationStates.SUCCESS, done.get())
        val error = IllegalStateException()
        val failed = ResultCompleter()
        WorkRunnable(null, "y", Block { throw error }, publisher, failed).run()
        assertSame(error, (publisher.value as FailureState).throwable)
        // On failure the published state carries the thrown exception, and get wraps that same
        // exception in an ExecutionException.
        assertSame(error, assertThrows(ExecutionException::class.java) { failed.get() }.cause)
    }

    @Test
    fun finishedWorkIsCancelledAndWaitingWorkScheduledUnlessRunning() {
        val work = WorkDatabase(db)
        val worker = "com.bradevan.mylog.cloud.MyLogWorker"
        // Three rows share one worker class: a and c with state 0, b with state 1.
        db.execSQL("INSERT INTO WorkSpec (id, state, worker_class_name) VALUES ('a', 0, ?), ('b', 1, ?), ('c', 0, ?)", arrayOf(worker, worker, worker))
        val calls = ArrayList<String>()
        val scheduler = object : WorkScheduler {
            override fun schedule(vararg workSpecs: WorkSpec) {
                calls += workSpecs.joinToString(",", "schedule ") { it.id }
            }

            override fun cancel(workSpecId: String) {
                calls += "cancel $workSpecId"
            }
        }
        // Runs a, b and then a again, each with a new WorkRunnable but the same scheduler.
        for (id in arrayOf("a", "b", "a")) WorkRunnable(work, WorkId(id), listOf(scheduler), Configuration(1)).run()
        // The run for b adds no call. The first run for a cancels and reschedules a, and the
        // second cancels a and schedules c.
        assertEquals(listOf("cancel a", "schedule a", "cancel a", "schedule c"), calls)
    }
}
