/*
 * Exercises coroutine building blocks under Robolectric: a dispatcher's context keys and limited
 * parallelism, a thread-bound event loop, a single-claim flag, a callback-driven flow, a
 * stage-selecting coroutine, an asynchronous Handler factory and a collector whose mode decides
 * what it passes on. The first two tests share base, a dispatcher that leaves continuations as
 * they are. The other tests build their own objects. The event-loop test parks the test thread
 * until a task posted from a new thread has run, and its 5 s timeout turns a missed wake-up into a
 * failure.
 */
package unnamed

import android.app.Activity
import android.os.Build
import android.os.Looper
import android.os.Message
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** Robolectric hosts them all: kotlinx.coroutines looks for android.os.Build, which a plain JVM can't initialise. */
@RunWith(RobolectricTestRunner::class)
class CoroutineFragmentsTest {
    /**
     * Subclass whose interceptContinuation hands back the continuation it receives, so the tests
     * see only the key lookup, limiting and dispatching that AbstractDispatcher itself supplies.
     */
    private val base = object : AbstractDispatcher() {
        override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
    }

    @Test
    fun dispatcherIsFoundAndRemovedByItsKeys() {
        // Combined with a Job, the dispatcher is still found under its own key, and the next
        // assertion shows the standard ContinuationInterceptor key reaches it too.
        assertSame(base, (base + Job())[AbstractDispatcher.key])
        assertSame(base, base[ContinuationInterceptor])
        // Removing by its own key empties the context, while an unrelated key such as Job leaves
        // it whole.
        assertSame(EmptyCoroutineContext, base.minusKey(AbstractDispatcher.key))
        assertSame(base, base.minusKey(Job))
        // A key built on ContinuationInterceptor whose cast returns null: the base key matches,
        // but the null cast makes get return null and minusKey keep the dispatcher.
        val refusing = AbstractKey(ContinuationInterceptor) { null }
        assertNull(base[refusing])
        assertSame(base, base.minusKey(refusing))
        // A key based on Job does not match a dispatcher, even with a cast that accepts
        // everything.
        assertNull(base[AbstractKey(Job) { it }])
    }

    @Test
    fun limitedDispatcherRunsCoroutinesOnTheBaseOneAtATime() = runBlocking<Unit> {
        // A limit of 1 with no name; the limited view sends its work through base.
        val limited = base.limitedParallelism(1, null)
        val caller = Thread.currentThread()
        // Work on the limited view runs off the calling thread, whereas UnconfinedDispatcher
        // resumes on the caller.
        assertNotSame(caller, withContext(limited) { Thread.currentThread() })
        assertSame(caller, withContext(UnconfinedDispatcher) { Thread.currentThread() })
        val running = AtomicInteger()
        var most = 0
        // Four coroutines each bump running, sleep 20 ms and drop it again; most keeps the peak,
        // so a value of 1 shows no two of them ran at once.
        coroutineScope {
            repeat(4) { launch(limited) { most = maxOf(most, running.incrementAndGet()); Thread.sleep(20); running.decrementAndGet() } }
        }
        assertEquals(1, most)
        // A parallelism of zero is rejected.
        assertThrows(IllegalArgumentException::class.java) { base.limitedParallelism(0, null) }
    }

    @Test(timeout = 5000)
    fun threadElementLoopIsWokenForTasksFromOtherThreads() {
        // An event loop bound to the test thread; tasks dispatched to it run when that thread
        // calls processNextEvent.
        val loop = ThreadElement(Thread.currentThread())
        var ran = false
        thread { loop.dispatch(EmptyCoroutineContext, Runnable { ran = true }) }
        // Each pass runs any queued task and parks for the nanoseconds processNextEvent returns;
        // the task posted from the other thread has to end that park for ran to turn true before
        // the 5 s timeout.
        while (!ran) LockSupport.parkNanos(loop.processNextEvent())
    }

    @Test
    fun flagSlotIsHeldByOneClaimUntilReleased() {
        val slot = MutableFlag()
        val owner = FlagOwner()
        // The first claim succeeds; a second by the same owner fails while the slot is held, so
        // claims are not reentrant.
        assertTrue(slot.tryAcquire(owner))
        assertFalse(slot.tryAcquire(owner))
        // Releasing returns an empty result here and frees the slot for the next claim.
        assertEquals(0, slot.release(owner).size)
        assertTrue(slot.tryAcquire(owner))
    }

    @Test
    fun callbackFlowEmitsWhatItsBlockSendsAndMustBeClosed() {
        // The block sends 1, suspends for 1 ms, sends 2 and closes the channel, so collecting ends
        // with [1, 2].
        val flow = CallbackFlowBuilder({ send(1); delay(1); send(2); close() }, EmptyCoroutineContext, Channel.BUFFERED, BufferOverflow.SUSPEND)
        assertEquals(listOf(1, 2), runBlocking { flow.toList() })
        // A block that returns without closing or awaiting close makes collection fail with an
        // IllegalStateException whose message starts with 'awaitClose.
        val open = CallbackFlowBuilder({ send(1) }, EmptyCoroutineContext, Channel.BUFFERED, BufferOverflow.SUSPEND)
        val error = assertThrows(IllegalStateException::class.java) { runBlocking { open.toList() } }
        assertTrue(error.message!!.startsWith("'awaitClose"))
    }

    @Test
    fun delegatingCoroutineRunsItsVariantsStageAndCompletesOnResume() {
        var paused: ContinuationRef? = null
        // Two stages: the first returns Unit at once, the second stores its continuation in paused
        // and suspends.
        val owner = LoaderOwner(StageLoader(LoaderStage { Unit }, LoaderStage { paused = it; COROUTINE_SUSPENDED }))
        val results = ArrayList<kotlin.Result<Any?>>()
        val completion = Continuation<Any?>(EmptyCoroutineContext) { results.add(it) }
        val scope = CoroutineScope(EmptyCoroutineContext)
        // Index 0 reaches the first stage, so invoke returns Unit directly and paused stays null.
        assertEquals(Unit, DelegatingCoroutine(owner, completion, 0).invoke(scope, completion))
        assertNull(paused)
        // Index 7 reaches the suspending stage: invoke returns COROUTINE_SUSPENDED and paused is
        // set.
        assertSame(COROUTINE_SUSPENDED, DelegatingCoroutine(owner, completion, 7).invoke(scope, completion))
        // Resuming with null is expected to leave success(Unit), not null, as the first result the
        // completion records.
        paused!!.resumeWith(kotlin.Result.success(null))
        // Index 1 also reaches the suspending stage, and resuming it with an IOException is
        // expected to reach the completion as that failure.
        DelegatingCoroutine(owner, completion, 1).invoke(scope, completion)
        paused!!.resumeWith(kotlin.Result.failure(IOException()))
        assertEquals(kotlin.Result.success(Unit), results[0])
        assertTrue(results[1].exceptionOrNull() is IOException)
    }

    @Test
    fun asyncHandlerMarksItsMessagesAsynchronousOnOldAndNewApis() {
        try {
            // SDK_INT is set to 35 and then 27 so both branches of createAsyncHandler build a
            // Handler; each message sent through it must come out asynchronous.
            for (sdk in intArrayOf(35, 27)) {
                ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
                val handler = AsyncHandlers.createAsyncHandler(Looper.getMainLooper())
                val message = Message.obtain(handler) {}
                handler.sendMessage(message)
                assertTrue(message.isAsynchronous)
            }
        } finally {
            // Leaves SDK_INT at 35 for the tests that run after this one, even when an assertion
            // failed.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun switchingCollectorPassesOnWhatEachModeKeeps() = runBlocking<Unit> {
        val out = ArrayList<Any?>()
        // Each collector wraps one that appends to out; mode picks the rule for what gets through.
        fun collector(mode: Int) = SwitchingFlowCollector(FlowCollector { out.add(it) }, mode.toByte())
        val kept = object : hc1 {}
        // Mode 0 filters a list down to its hc1 elements, so only kept remains.
        collector(0).emit(ec4(listOf(kept, "other")))
        val live = Robolectric.buildActivity(Activity::class.java).setup().get()
        val finishing = Robolectric.buildActivity(Activity::class.java).setup().get().apply { finish() }
        val destroyed = Robolectric.buildActivity(Activity::class.java).setup().destroy().get()
        // Mode 1 takes weak references and passes on the live activity alone: the finishing and
        // destroyed activities, a reference to null and a null reference are all dropped.
        for (ref in listOf(live, finishing, destroyed, null).map(::WeakReference) + null) collector(1).emit(ref)
        // Mode 2 unwraps Data to its value; the last two assertions show a ReadException rethrows
        // its IOException and s01 raises IllegalStateException.
        collector(2).emit(DataStoreState.Data("data"))
        val open = wq2(false)
        // Mode 3 drops a wq2 built with true and passes on one built with false.
        collector(3).emit(wq2(true))
        collector(3).emit(open)
        // What each mode kept, in the order it was emitted.
        assertEquals(listOf(listOf(kept), live, "data", open), out)
        assertThrows(IOException::class.java) { runBlocking { collector(2).emit(DataStoreState.ReadException(IOException())) } }
        assertThrows(IllegalStateException::class.java) { runBlocking { collector(2).emit(s01) } }
    }
}
