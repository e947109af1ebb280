/*
 * Robolectric tests for layout, drawing and runtime pieces of a Compose-style UI. They cover
 * wrap-content and box measuring, default arguments of draw-scope calls, vector painting and the
 * Android owner's tasks. They also cover scroll capture, press and gesture coroutines, slot and
 * scatter tables, animations and state holders. Offsets and sizes travel as packed Longs built by
 * packed. Recorder is a DrawScope that logs the arguments each draw call receives, so the test can
 * see which defaults were filled in.
 */
package unnamed

import android.graphics.*
import android.view.*
import androidx.collection.mutableScatterMapOf
import androidx.collection.mutableScatterSetOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.*
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ComposeFragmentsTest {
    /**
     * x's raw bits go into the high 32 bits and y's into the low 32. Masking y stops a negative
     * bit pattern from spreading sign bits over x.
     */
    private fun packed(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    private fun scope(direction: LayoutDirection) = object : LayoutContext {
        override fun getLayoutDirection() = direction
    }

    /**
     * The child returns item from measure and records the constraints it was given in given[0].
     * align is its own box alignment; null means the parent's alignment applies.
     */
    private fun child(item: PlacedItem, align: Align? = null, given: LongArray = LongArray(1)) = object : MeasureTarget {
        override fun measure(constraints: Long) = item.also { given[0] = constraints }
        override val boxAlignment = align
    }

    /**
     * drawRect's log leaves out the outline and the stroke, and drawShape's keeps only alpha,
     * style and the last Int, so the expected lists below follow those shapes.
     */
    private class Recorder(val direction: LayoutDirection, canvas: Canvas, size: Long) : DrawScope {
        val calls = ArrayList<List<Any?>>()
        private val context = DrawContext(canvas, size)
        override fun drawCircle(a: Long, b: Long, c: Long, d: Float, e: Int) { calls += listOf(a, b, c, d, e) }
        override fun drawLine(a: Long, b: Long, c: Long, d: Float, e: Stroke?, f: Int) { calls += listOf(a, b, c, d, e, f) }
        override fun drawRect(o: Outline?, a: Long, b: Long, c: Long, d: Float, e: Stroke?, f: Int) { calls += listOf(a, b, c, d, f) }
        override fun drawShape(s: Shape?, b: PaintSpec?, a: Float, d: DrawStyle?, f: Int) { calls += listOf(a, d, f) }
        override fun setCornerRadius(a: Float, b: Long, c: Long) { calls += listOf(a, b, c) }
        override fun getDrawContext() = context
        override fun getLayoutDirection() = direction
    }

    @Test
    fun wrapContentRelaxesItsAxisAndAlignsTheChild() {
        val item = PlacedItem(20, 30)
        val given = LongArray(1)
        val node = OrientedLayoutNode().apply { orientation = Orientation.Horizontal; alignment = AlignmentFunction(LayoutStatics.horizontalCenter, 25) }
        val result = node.measure(scope(LayoutDirection.Ltr), child(item, given = given), ConstraintPacking.pack(50, Int.MAX_VALUE, 10, 100))
        result.placeChildren(PlaceScope())
        // Horizontal wrapping drops only the minimum width, to 0, while the minimum height of 10
        // stays. The node keeps the incoming minimum width of 50 and takes the child's height of
        // 30, and centring gives x = (50 − 20) / 2 = 15.
        assertEquals(listOf(0, 10, 50, 30, 15, 0), listOf(ConstraintBits.minWidth(given[0]), ConstraintBits.minHeight(given[0]), result.width, result.height, item.x, item.y))

        node.orientation = Orientation.Both
        node.alignment = AlignmentFunction(LayoutStatics.topStart, 27)
        val both = node.measure(scope(LayoutDirection.Rtl), child(item, given = given), ConstraintPacking.pack(50, 100, 40, 100))
        both.placeChildren(PlaceScope())
        // Both axes are relaxed, and the height rises to the incoming minimum of 40. topStart in
        // Rtl puts the child at the right edge, x = 50 − 20 = 30.
        assertEquals(listOf(0, 0, 50, 40, 30, 0), listOf(ConstraintBits.minWidth(given[0]), ConstraintBits.minHeight(given[0]), both.width, both.height, item.x, item.y))
    }

    @Test
    fun boxPlacesEachChildByItsOwnOrTheBoxAlignment() {
        val a = PlacedItem(10, 10)
        val b = PlacedItem(20, 20)
        val children = listOf(child(a), child(b, Align(Gravity.BOTTOM or Gravity.END)))
        // In a 100 × 50 box, centring a puts it at ((100 − 10) / 2, (50 − 10) / 2) = (45, 20), and
        // b's own bottom-end alignment gives (100 − 20, 50 − 20) = (80, 30).
        ChildLayoutInvoker(arrayOf(a, b), children, scope(LayoutDirection.Ltr), IntHolder(100), IntHolder(50), ValueBox(LayoutStatics.center)).invoke(PlaceScope())
        assertEquals(listOf(45, 20, 80, 30), listOf(a.x, a.y, b.x, b.y))
    }

    @Test
    fun drawDefaultsFillTheMaskedArguments() {
        val size = packed(100f, 50f)
        val scope = Recorder(LayoutDirection.Ltr, Canvas(), size)
        assertEquals(packed(50f, 25f), scope.getCenter())
        // Offsets subtract component by component: (3 − 1, −1 − 2) = (2, −3).
        assertEquals(packed(2f, -3f), DrawScope.subtractOffsets(packed(3f, -1f), packed(1f, 2f)))
        val start = packed(10f, 10f)
        // Each mask bit selects one argument to default. Bit 4 makes the third argument the rest
        // of the area from start, (100 − 10, 50 − 10) = (90, 40); bit 8 sets alpha to 1 and bit 64
        // sets the last Int to 3. Mask 2 on the next call defaults the start to 0L.
        DrawScope.drawPathDefault(scope, 7L, start, 0L, 0f, null, 4 or 8 or 64)
        DrawScope.drawPathDefault(scope, 7L, 0L, 5L, 2f, null, 2)
        assertEquals(listOf(listOf(7L, start, packed(90f, 40f), 1f, null, 3), listOf(7L, 0L, 5L, 2f, null, 0)), scope.calls)
        scope.calls.clear()
        // Bit 16 turns the circle's 9 into 0. Mask 4 on setSizeDefault swaps 6L for the centre
        // (50, 25), while mask 0 keeps it. Mask 4|8|32 on drawShapeDefault gives alpha 1,
        // Defaults.DEFAULT and 3, while mask 0 passes 0.5, null and 0 through unchanged.
        DrawScope.drawCircleDefault(scope, 1L, 2L, 3L, 0.5f, 9, 16)
        DrawScope.setSizeDefault(scope, 2L, 4f, 6L, 4)
        DrawScope.setSizeDefault(scope, 2L, 4f, 6L, 0)
        DrawScope.drawOutlineDefault(scope, null, 8L, 9L, 0.5f, null, 0, 16 or 32 or 512)
        DrawScope.drawShapeDefault(scope, null, null, 0.5f, null, 4 or 8 or 32)
        DrawScope.drawShapeDefault(scope, null, null, 0.5f, null, 0)
        assertEquals(listOf(listOf(1L, 2L, 3L, 0.5f, 0), listOf(4f, 2L, packed(50f, 25f)), listOf(4f, 2L, 6L), listOf(0L, 8L, 8L, 1f, 1),
            listOf(1f, Defaults.DEFAULT, 3), listOf(0.5f, null, 0)), scope.calls)
    }

    @Test
    fun roundRectDefaultsSpanTheRestOfTheSize() {
        val drawn = ArrayList<Any>()
        val canvas = object : Canvas() {
            override fun drawRoundRect(l: Float, t: Float, r: Float, b: Float, rx: Float, ry: Float, paint: Paint) { drawn.add(listOf(l, t, r, b, rx, ry, paint.color)) }
        }
        // Bit 4 leaves the size to its default: a width of 100 − 10 and a height of 50 − 20, so
        // the rect ends at the canvas corner (100, 50). The radii (4, 6) pass through, and the
        // paint carries the given colour.
        DrawScope.drawArcDefault(ArcScope(DrawState(canvas, packed(100f, 50f))), PaintSpec(Colors.of(0xFF00FF00L)), packed(10f, 20f), 0L, packed(4f, 6f), null, 4 or 32)
        assertEquals(listOf(listOf(10f, 20f, 100f, 50f, 4f, 6f, 0xFF00FF00.toInt())), drawn)
    }

    @Test
    fun vectorPainterMirrorsInRtlAndRedrawsOnChange() {
        val root = VectorRoot()
        val painter = ImagePainter(root)
        var writes = 0
        // Counts writes to drawState while a path is added; one change must cause exactly one
        // write.
        val observer = Snapshot.registerGlobalWriteObserver { if (it === painter.drawState) writes++ }
        root.addPath(Path().apply { addRect(0f, 0f, 10f, 10f, Path.Direction.CW) }, Color.RED)
        observer.dispose()
        assertEquals(1, writes)

        val events = ArrayList<Any?>()
        val canvas = object : Canvas() {
            override fun drawPath(path: Path, paint: Paint) { events.add(listOf(paint.alpha, paint.colorFilter)) }
            override fun scale(sx: Float, sy: Float) { events += sx }
            override fun translate(dx: Float, dy: Float) { events += dx }
            override fun save() = 1.also { events += "save" }
            override fun restore() { events += "restore" }
        }
        // Two distinct filters let the draw show which one reaches the paint.
        val intrinsic = ColorFilter(LightingColorFilter(0, 1))
        painter.vectorPainter.filterState.value = intrinsic
        painter.autoMirror.value = true
        // Alpha 0.5 becomes paint alpha 128, which is 0.5 × 255 rounded. In Ltr, autoMirror has no
        // effect, and with no filter of its own the painter uses the intrinsic one.
        painter.setAlpha(0.5f)
        painter.onDraw(Recorder(LayoutDirection.Ltr, canvas, packed(10f, 10f)))
        assertEquals(listOf(listOf(128, intrinsic.filter)), events)
        events.clear()
        val own = ColorFilter(LightingColorFilter(0, 2))
        painter.applyColorFilter(own)
        painter.onDraw(Recorder(LayoutDirection.Rtl, canvas, packed(10f, 10f)))
        // In Rtl with autoMirror, the canvas is saved, translated by half the width (5), flipped
        // with an x scale of −1, translated back by −5, and then restored. The filter the painter
        // was given wins over the intrinsic one.
        assertEquals(listOf("save", 5f, -1f, -5f, listOf(128, own.filter), "restore"), events)
    }

    @Test
    fun ownerRunsTasksLastFirstSendsHoverExitAndRedraws() {
        val seen = ArrayList<Any>()
        val view = object : View(RuntimeEnvironment.getApplication()) {
            override fun dispatchGenericMotionEvent(event: MotionEvent) = seen.add(event.actionMasked)
            override fun invalidate() { seen += "invalidate" }
        }
        val owner = AndroidOwner(view)
        owner.outOfFrameTasks.add(Task { seen += 1 })
        owner.outOfFrameTasks.add(Task { seen += 2 })
        // Queued tasks run with the last one added first.
        OwnerRunnable(owner, 0).run()
        owner.hoverExitPending = true
        owner.hoverExitEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 0f, 0f, 0)
        // This runnable dispatches the pending hover exit and clears the pending flag; the next
        // one invalidates the view.
        OwnerRunnable(owner, 1).run()
        OwnerRunnable(owner, 2).run()
        assertEquals(listOf(2, 1, MotionEvent.ACTION_HOVER_EXIT, "invalidate"), seen)
        assertFalse(owner.hoverExitPending)
        owner.hoverExitEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 0f, 0)
        // When the stored event is not a hover exit, this runnable fails instead of dispatching
        // it.
        assertEquals("The ACTION_HOVER_EXIT event was not cleared.", assertThrows(IllegalStateException::class.java) { OwnerRunnable(owner, 1).run() }.message)
    }

    @Test
    fun scrollCaptureAsksForTheRequestedAreaAndReportsTheCapturedOne() = runBlocking {
        val session = ScrollCaptureSession(Surface(SurfaceTexture(false)), Rect(0, 0, 100, 100), Point())
        var captured: Rect? = null
        runScrollCaptureJob(object : ScrollCaptureProvider {
            // The provider captures only down to 50, and the callback receives the requested top
            // of 20 with that smaller bottom.
            override suspend fun capture(session: ScrollCaptureSession, area: IntRect) = area.copy(bottom = 50)
        }, session, Rect(0, 20, 100, 80)) { captured = it }
        assertEquals(Rect(0, 20, 100, 50), captured)
    }

    @Test
    fun pressIsEmittedAndKeptAfterTheTapDelay() = runBlocking {
        val source = InteractionSource()
        val owner = ClickOwner()
        val press = PressStart()
        // UNDISPATCHED starts collecting at once, so the emission made by run() below is not
        // missed.
        val emitted = async(start = UNDISPATCHED) { source.interactions.first() }
        val started = System.nanoTime()
        DelayedAction(0, source, press, owner).run()
        // run blocks for at least Delays.INITIAL milliseconds before it emits.
        assertTrue((System.nanoTime() - started) / 1_000_000 >= Delays.INITIAL)
        assertSame(press, emitted.await())
        // After the first action only the primary target holds the press; the second action also
        // stores it as the secondary target.
        assertEquals(listOf(press, null), listOf(owner.primaryTarget, owner.secondaryTarget))
        DelayedAction(1, source, press, owner).run()
        assertSame(press, owner.secondaryTarget)
    }

    @Test
    fun keysNodesAndSettingsCompareByValue() {
        assertEquals(JoinedKey("a", null), JoinedKey("a", null))
        assertNotEquals(JoinedKey("a", 1), JoinedKey("a", 2))
        assertEquals(31 + 7.hashCode(), JoinedKey(LayoutDirection.Rtl, 7).hashCode())
        // Floats compare by their bit pattern, so NaN equals NaN, while 0 and −0 differ.
        assertEquals(RelativeReflectiveQuadTo(Float.NaN, 1f), RelativeReflectiveQuadTo(Float.NaN, 1f))
        assertNotEquals(RelativeReflectiveQuadTo(0f, 1f), RelativeReflectiveQuadTo(-0f, 1f))
        assertEquals(FontVariationSettings(), FontVariationSettings())
        val item = object : SettingItem {}
        assertEquals(FontVariationSettings(item), FontVariationSettings(item))
        assertNotEquals(FontVariationSettings(), FontVariationSettings(item))
        // maxMetric's text is the base name followed by " maximum".
        assertEquals("ime maximum", MetricName("ime").maxMetric.toString())
    }

    @Test
    fun restartLambdaRendersTheProgressBarInItsColours() {
        val container = android.widget.FrameLayout(RuntimeEnvironment.getApplication())
        // The two colours come back as the ProgressBar's indeterminate tint and its background,
        // read from the bar placed in the container.
        ComposeHost(container, CallbackInvoker(BaseModifier.INSTANCE, Colors.of(0xFF0000FFL), Colors.of(0xFF00FF00L), 1, 4f, 0)).recompose()
        val bar = container.getChildAt(0) as android.widget.ProgressBar
        assertTrue(bar.isIndeterminate)
        assertEquals(0xFF0000FF.toInt(), bar.indeterminateTintList!!.defaultColor)
        assertEquals(0xFF00FF00.toInt(), (bar.background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun holderReadsTheCurrentStateValue() {
        val state = mutableStateOf<Any?>(1)
        val holder = DynamicValueHolder(state)
        // The holder keeps the state itself, not a copy of its value, so resolve returns the later
        // write; equality is decided by the state held.
        state.value = 2
        assertEquals(2, holder.resolve(null))
        assertEquals(holder, DynamicValueHolder(state))
    }

    @Test
    fun entriesAreReadPairwiseAndWriteThrough() {
        val map = HashMap<Any?, Any?>()
        // entries is a flat array of alternating keys and values, while the backing map starts
        // empty.
        val iterator = EntryIterator(OwnerMap(map)).apply { entries = arrayOf("a", 1, "b", 2) }
        val entries = iterator.asSequence().map { it as MutableMap.MutableEntry<Any?, Any?> }.toList()
        assertEquals(listOf("a" to 1, "b" to 2), entries.map { it.key to it.value })
        // setValue returns the old value, 2, and writes 5 into the backing map; only "b" appears
        // there, because only that entry was written.
        assertEquals(2, entries[1].setValue(5))
        assertEquals(mapOf("b" to 5), map)
    }

    @Test
    fun scatterIterationYieldsEveryFullSlot() {
        val map = mutableScatterMapOf<Any?, Any?>()
        for (i in 0 until 20) map[i] = "v$i"
        // Removing key 3 leaves a deleted slot that iteration must skip.
        map.remove(3)
        val table = BitSetTable(map)
        // walk collects everything the collector yields from a source. As the assertions show, the
        // byte picks keys (1), values (3), entries (0) or set elements (2).
        fun walk(source: Any, kind: Int) = sequence<Any?> { with(BitSetFlowCollector(source, kind.toByte())) { invoke() } }.toSet()
        val keys = (0 until 20).toSet() - 3
        assertEquals(keys, walk(BitsetSource(table), 1))
        assertEquals(keys.map { "v$it" }.toSet(), walk(MapSource(table), 3))
        assertEquals(keys.map { it to "v$it" }.toSet(), walk(BitsetSource(table), 0).map { (it as Map.Entry<*, *>).toPair() }.toSet())
        assertEquals(setOf("x", "y"), walk(ArrayTableSource(BitSetTable(mutableScatterSetOf("x", "y"))), 2))
        assertEquals(emptySet<Any?>(), walk(ArrayTableSource(BitSetTable(mutableScatterSetOf<Any?>())), 2))
    }

    @Test
    fun resetMovesCursorsToStartUnlessInserting() {
        val slots = SlotEditor(16).apply { offset = 4; start = 3; index = 5; limit = 6; mark = 2 }
        ResetOperation.DEFAULT.reset(null, null, slots, null, null)
        // After reset, end is the size of 16 minus the offset of 4, which is 12, and every other
        // cursor is 0.
        assertEquals(listOf(0, 12, 0, 0, 0), listOf(slots.start, slots.end, slots.index, slots.limit, slots.mark))
        // A non-zero count means an insert is under way, and reset refuses to run.
        slots.count = 1
        assertEquals("Cannot reset when inserting", assertThrows(IllegalStateException::class.java) {
            ResetOperation.DEFAULT.reset(null, null, slots, null, null)
        }.message)
    }

    @Test
    fun shiftedSpecMovesOffsetAndContainerByPadding() {
        var padding = 2
        // The lambda encodes its inputs as a·100 + b·10 + c so each one can be read back. Padding
        // 2 turns (5, 4, 10) into (3, 4, 8), taking 2 from the first and third values; with
        // padding 0 they pass through unchanged.
        val spec = ShiftedEasing({ padding }, LayoutDirection.Ltr) { a, b, c -> a * 100 + b * 10 + c }
        assertEquals(3 * 100 + 4 * 10 + 8f, spec.ease(5f, 4f, 10f))
        padding = 0
        assertEquals(5 * 100 + 4 * 10 + 10f, spec.ease(5f, 4f, 10f))
    }

    @Test
    fun bringIntoViewCompletesOrCancelsRequests() = runBlocking {
        var scrolled = 0f
        // The callback consumes everything it is asked for, so the requested 40 is fully scrolled.
        val owner = ScrollOwner { scrolled += it; it }
        // UNDISPATCHED makes this request wait on pendingRequests before the animation starts.
        val request = launch(start = UNDISPATCHED) { owner.pendingRequests.await() }
        coroutineScope { safeRunCoroutine(owner, MotionState(40f), object : MotionSpec {}, 0L) }
        request.join()
        assertEquals(40f, scrolled)
        // A finished scroll resumes the waiting request normally and clears isRunning.
        assertFalse(request.isCancelled || owner.isRunning)

        // A callback that consumes nothing makes the animation cancel itself, and the waiting
        // request is cancelled with it. isRunning is still cleared.
        val stuck = ScrollOwner { 0f }
        val waiting = launch(start = UNDISPATCHED) { stuck.pendingRequests.await() }
        val animation = launch { safeRunCoroutine(stuck, MotionState(10f), object : MotionSpec {}, 0L) }
        animation.join()
        assertTrue(animation.isCancelled && waiting.isCancelled)
        assertFalse(stuck.isRunning)
    }

    @Test
    fun elevationAnimatesOnInteractionsAndElseSnaps() = runBlocking {
        val state = AnimatedValue(DpValue(0f))
        val ignored = Continuation<Any?>(EmptyCoroutineContext) {}
        val other = object : UserInteraction {}
        // For an interaction of any other kind, the value snaps to 3 and the call returns Unit
        // without suspending.
        assertEquals(Unit, AnimationSpecDefaults.animateTo(state, 3f, null, other, ignored))
        assertEquals(DpValue(3f), state.getValue())
        // A PressStart animates, so the caller suspends until the value reaches 8.
        suspendCoroutineUninterceptedOrReturn<Any?> { AnimationSpecDefaults.animateTo(state, 8f, null, PressStart(), it) }
        assertEquals(DpValue(8f), state.getValue())
        // With FocusGained in the third slot the call suspends rather than snapping; ignored
        // discards any later resumption.
        assertEquals(COROUTINE_SUSPENDED, AnimationSpecDefaults.animateTo(state, 0f, FocusGained(), null, ignored))
    }

    @Test
    fun menuLayerUsesAnimatedValuesUnlessInspecting() {
        val expanded = InteractionState(mutableStateOf(true))
        val origin = mutableStateOf<Any?>(ColorValue(42L))
        val layer = LayerScope()
        // When not inspecting, the layer takes the animated scale of 0.9, the animated alpha of
        // 0.5 and the origin colour.
        ToggleAnimationUpdater(false, expanded, origin, AnimatedValue(0.9f), AnimatedValue(0.5f)).invoke(layer)
        assertEquals(listOf(0.9f, 0.9f, 0.5f), listOf(layer.scaleX, layer.scaleY, layer.alpha))
        assertEquals(42L, layer.color)
        // When inspecting with the toggle off, it uses fixed values instead: a scale of 0.8 and an
        // alpha of 0.
        ToggleAnimationUpdater(true, InteractionState(mutableStateOf(false)), origin, AnimatedValue(0.9f), AnimatedValue(0.5f)).invoke(layer)
        assertEquals(listOf(0.8f, 0.8f, 0f), listOf(layer.scaleX, layer.scaleY, layer.alpha))
    }

    @Test
    fun gestureLoopRunsOncePerGestureWhileTheContextIsActive() = runBlocking {
        for (throwAtEnd in listOf(false, true)) {
            val job = Job()
            val pointers = PointerAwaitScope()
            // Three press-and-release pairs make three gestures, since action 0 is ACTION_DOWN and
            // action 1 is ACTION_UP.
            for (action in listOf(0, 1, 0, 1, 0, 1)) pointers.send(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
            var runs = 0
            val block: BinaryFunction = { scope, cont ->
                suspend {
                    (scope as PointerAwaitScope).awaitPointerEvent(PointerPass.Main)
                    // Run 2 throws while the job is still active, and the loop goes on to the next
                    // gesture. Run 3 cancels the job so that no fourth run starts, and it also
                    // throws when throwAtEnd is set.
                    if (++runs == 3) job.cancel()
                    if (runs == 2 || runs == 3 && throwAtEnd) throw CancellationException()
                }.startCoroutineUninterceptedOrReturn(cont as Continuation<Any?>)
            }
            val result = runCatching { suspendCoroutineUninterceptedOrReturn<Any?> { RetryLoopCoroutine(job, block, it).invoke(pointers, it) } }
            // There are three runs in both cases. Whether the pointer stays pressed and whether
            // the loop fails both follow throwAtEnd.
            assertEquals(listOf(3, throwAtEnd, throwAtEnd), listOf(runs, pointers.pressed, result.isFailure))
        }
    }

    @Test
    fun keyMapReadsItsStateOnlyUnderTheEmptyKey() {
        val map = StateFlowAdapter().apply { state = kotlinx.coroutines.flow.MutableStateFlow("v") }
        // Only Tokens.EMPTY matches, and getValue reads the current value of the state flow.
        assertEquals(listOf(true, false, "v"), listOf(map.matches(Tokens.EMPTY), map.matches(Token()), map.getValue()))
        // With a different active token, getValue still returns the value but logs "Check failed."
        // under the Compose tag. The shared token is restored in finally.
        ActiveToken.current = Token()
        try {
            assertEquals("v", map.getValue())
            assertTrue(ShadowLog.getLogsForTag("Compose").any { it.msg == "Check failed." })
        } finally { ActiveToken.current = Tokens.EMPTY }
    }
}
