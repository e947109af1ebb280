/*
 * A suspend lambda whose variant field picks one of five bodies. Variant 0 animates a pager to
 * page index, 1 collects one of several flow sources into a channel shared with the others, 2
 * reports file progress, 3 hands a Bundle to a ResultDispatcher, and 4 launches index parallel
 * load tasks and awaits them all. index, state, extra and receiver carry each variant's arguments
 * in different roles, set by the matching constructor. invoke casts its value to the scope type
 * that variant expects and runs a fresh copy built by create. Each body sets started before it may
 * suspend, so a resume skips the body and only handles the result.
 */
package unnamed

import dramerex.ParallelLoadTask
import dramerex.ParallelLoader
import dramerex.ResultDispatcher
import dramerex.ResultForwarder
import android.os.Bundle
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// One suspend lambda class shared by several call sites; the variant selects which body runs.
class ScrollToIndexBlock : SuspendLambdaBase, BinaryFunction {

    var started: Boolean = false
    val variant: Byte
    val state: Any?
    val index: Int
    val extra: Any?
    var receiver: Any? = null

    /**
     * Variant 2: receiver holds the path list, state the progress callback, and extra the current
     * file's path.
     */
    constructor(
        index: Int,
        paths: Array<String>,
        onProgress: TernaryFunction,
        path: String,
        completion: ContinuationRef?
    ) : super(2, completion) {
        variant = 2
        this.index = index
        receiver = paths
        state = onProgress
        extra = path
    }

    /**
     * Variant 0: state is the pager and extra the animation spec; receiver gets the scroll scope
     * later, in create.
     */
    constructor(
        pagerState: PagerScrollState,
        index: Int,
        animationSpec: ScrollAnimationSpec,
        completion: ContinuationRef
    ) : super(2, completion) {
        variant = 0
        state = pagerState
        this.index = index
        extra = animationSpec
    }

    /**
     * Same fields as above, but with a null completion.
     */
    constructor(pagerState: PagerScrollState, index: Int, animationSpec: ScrollAnimationSpec) : super(2, null) {
        variant = 0
        state = pagerState
        this.index = index
        extra = animationSpec
    }

    /**
     * Used by create for variants 1 and 3, where all four roles and the variant come from the
     * caller.
     */
    constructor(
        receiver: Any?,
        index: Int,
        state: Any?,
        extra: Any?,
        completion: ContinuationRef,
        variant: Byte
    ) : super(2, completion) {
        this.variant = variant
        this.receiver = receiver
        this.index = index
        this.state = state
        this.extra = extra
    }

    /**
     * Variant 4: state is the item batch, extra the loader, and index the number of tasks to
     * launch.
     */
    constructor(
        index: Int,
        loader: ParallelLoader,
        items: ItemBatch,
        completion: ContinuationRef
    ) : super(2, completion) {
        variant = 4
        state = items
        this.index = index
        extra = loader
    }

    /**
     * Copies this variant's fields into a new instance bound to completion. Only variants 0 and 4
     * keep value, storing it as receiver; variants 1, 2 and 3 ignore it and reuse their own
     * receiver. Any variant outside 0 to 3 falls into the else branch and yields a variant 4 copy.
     */
    override fun create(completion: ContinuationRef, value: Any?): ContinuationRef {
        when (variant.toInt()) {
            0 -> {
                val copy = ScrollToIndexBlock(state as PagerScrollState, index, extra as ScrollAnimationSpec, completion)
                copy.receiver = value
                return copy
            }
            1 -> {
                val sources = receiver as Array<FlowSource>
                val remaining = state as AtomicInteger
                val channel = extra as ChannelSink
                // The same AtomicInteger and channel go into every copy made from this instance,
                // so all of those collectors share one count.
                return ScrollToIndexBlock(sources, index, remaining, channel, completion, 1)
            }
            2 -> {
                val paths = receiver as Array<String>
                val onProgress = state as TernaryFunction
                val path = extra as String
                return ScrollToIndexBlock(index, paths, onProgress, path, completion)
            }
            3 -> {
                val forwarder = receiver as ResultForwarder
                val bundle = state as Bundle
                val key = extra as String
                return ScrollToIndexBlock(forwarder, index, bundle, key, completion, 3)
            }
            else -> {
                val items = state as ItemBatch
                val copy = ScrollToIndexBlock(index, extra as ParallelLoader, items, completion)
                copy.receiver = value as ContinuationRef
                return copy
            }
        }
    }

    /**
     * A value of the wrong scope type fails here with ClassCastException before any body runs.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = Unit
        return when (variant.toInt()) {
            0 -> {
                val scope = value as ScrollScopeHandle
                (create(completion as ContinuationRef, scope) as ScrollToIndexBlock).invokeSuspend(unit)
            }
            1 -> {
                val scope = value as CoroutineScopeRef
                (create(completion as ContinuationRef, scope) as ScrollToIndexBlock).invokeSuspend(unit)
            }
            2 -> {
                val scope = value as CoroutineScopeRef
                (create(completion as ContinuationRef, scope) as ScrollToIndexBlock).invokeSuspend(unit)
            }
            3 -> {
                val scope = value as CoroutineScopeRef
                (create(completion as ContinuationRef, scope) as ScrollToIndexBlock).invokeSuspend(unit)
            }
            else -> {
                val producer = value as ProducerScopeRef
                (create(completion as ContinuationRef, producer) as ScrollToIndexBlock).invokeSuspend(unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val alreadyStarted = started
                if (alreadyStarted) {
                    if (alreadyStarted) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = receiver as ScrollScopeHandle
                    val pagerState = state as PagerScrollState
                    val scrollScope = PagerScrollScope(scope, pagerState, 0)
                    val animationSpec = extra as ScrollAnimationSpec
                    started = true
                    // The page from coercePage is published in animationTargetPage before any
                    // scrolling starts; the comparisons below still use the raw index.
                    val targetPage = pagerState.coercePage(index)
                    pagerState.animationTargetPage.setIntValue(targetPage)
                    val forward = index > pagerState.currentPage
                    val lastVisible = scrollScope.lastVisibleIndex()
                    val firstPage = pagerState.currentPage
                    // Number of pages on screen; for example, current page 4 and last visible page
                    // 6 give 3.
                    val visiblePages = lastVisible - firstPage + 1
                    // A far target is first snapped close to, so only the last pages are animated.
                    if ((if (forward) index > scrollScope.lastVisibleIndex() else index < firstPage) &&
                        Math.abs(index - pagerState.currentPage) >= 3
                    ) {
                        // Jump one screenful short of the target, but never away from it. Forward,
                        // with current page 4, 3 pages visible and index 20, it snaps to 17.
                        // Backward, with current page 10 and index 2, it snaps to 5.
                        var jumpPage = pagerState.currentPage
                        if (forward) {
                            val candidate = index - visiblePages
                            if (candidate >= jumpPage) {
                                jumpPage = candidate
                            }
                        } else {
                            val candidate = visiblePages + index
                            if (candidate <= jumpPage) {
                                jumpPage = candidate
                            }
                        }
                        val span = pagerState.pageSpan()
                        // The offset fraction passed is 0 for any finite span; the zero check
                        // keeps 0/0 from producing NaN.
                        pagerState.snapTo(if (span == 0.0f) 0.0f else 0.0f / span, jumpPage, true)
                    }
                    // Read only after the optional snap, so the distance below is computed from
                    // the state the snap leaves.
                    val startPage = pagerState.startPage()
                    if (pagerState.layoutInfo().orientation == ScrollOrientation.Horizontal) {
                        pagerState.layoutInfo().viewportSize()
                    } else {
                        pagerState.layoutInfo().viewportSize()
                    }
                    val anchor = pagerState.layoutInfo().snapPosition
                    pagerState.layoutInfo().pageSize
                    pagerState.layoutInfo().afterContentPadding
                    pagerState.layoutInfo().beforeContentPadding
                    val startOffset = anchor.offsetFor(startPage, pagerState.layoutExtent())
                    val targetAnchor = pagerState.layoutInfo().snapPosition
                    pagerState.layoutInfo().pageSize
                    pagerState.layoutInfo().afterContentPadding
                    pagerState.layoutInfo().beforeContentPadding
                    // The difference between where the snap position places the start page and
                    // where it places the target page within layoutExtent.
                    val offsetDelta = startOffset - targetAnchor.offsetFor(index, pagerState.layoutExtent())
                    // Pixels to animate: the number of pages apart times page size plus spacing,
                    // plus the snap offset difference. For example, start 17, index 20, size 100,
                    // spacing 8 and delta 0 give 324.
                    val distance = (index - startPage) *
                        (pagerState.layoutInfo().pageSize.toFloat() + pagerState.layoutInfo().pageSpacing) +
                        offsetDelta + 0.0f
                    val consumed = FloatHolder()
                    // ScrollDeltaCallback receives consumed and scrollScope, and this object is
                    // passed as the continuation of the animation.
                    val animated = AnimationSupport.animateValue(
                        distance,
                        animationSpec,
                        ScrollDeltaCallback(consumed, scrollScope, 0),
                        this,
                        4
                    )
                    // Only suspension is reported; a completed animation leaves outcome as Unit.
                    if ((if (animated !== suspended) outcome else animated) === suspended) {
                        outcome = suspended
                    }
                }
            }
            1 -> {
                // Counts collectors still running across all copies; channel is the sink given to
                // each IndexedCollector together with its index.
                val remaining = state as AtomicInteger
                val channel = extra as ChannelSink
                val alreadyStarted = started
                val failure: Throwable?
                if (alreadyStarted) {
                    if (!alreadyStarted) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure on resume is held, not thrown, so the shared count still drops.
                    failure = try {
                        ResultSupport.throwOnFailure(result)
                        null
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    failure = try {
                        val source = (receiver as Array<FlowSource>)[index]
                        val collector = IndexedCollector(channel, index)
                        // Set before collect so that a resume lands in the branch above rather
                        // than collecting again.
                        started = true
                        if (source.collect(collector, this) === suspended) {
                            return suspended
                        }
                        null
                    } catch (e: Throwable) {
                        e
                    }
                }
                // The last finished collector closes the shared channel.
                if (remaining.decrementAndGet() == 0) {
                    // Closed with null even when this collector failed; its failure is rethrown
                    // afterwards. For example, a count of 3 reaches 0 only when the third
                    // collector finishes.
                    channel.close(null)
                }
                if (failure != null) {
                    throw failure
                }
                return outcome
            }
            2 -> {
                val alreadyStarted = started
                if (alreadyStarted) {
                    if (alreadyStarted) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    // Progress for the current file, kept between 90 and 100.
                    val progress = index * 10 / (receiver as Array<String>).size + 90
                    val onProgress = state as TernaryFunction
                    // Integer division: index 3 of 6 paths gives 3*10/6 = 5, so 95. coerceIn caps
                    // an index past the list: index 12 of 6 paths gives 110, cut to 100. An empty
                    // path list throws ArithmeticException on the line above.
                    val clamped = RangeSupport.coerceIn(progress, 90, 100)
                    // Only the file's name, not its full path, goes to the callback.
                    val name = File(extra as String).name
                    started = true
                    if (onProgress.invoke(clamped, name, this) === suspended) {
                        outcome = suspended
                    }
                }
            }
            3 -> {
                val alreadyStarted = started
                if (alreadyStarted) {
                    if (alreadyStarted) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    // The bundle is handed over by a plain call, not a suspending one, so this
                    // variant returns Unit.
                    val dispatcher = (receiver as ResultForwarder).target
                    val bundle = state as Bundle
                    val key = extra as String
                    started = true
                    ResultDispatcher.deliver(dispatcher, index, bundle, key)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
            }
            else -> {
                val alreadyStarted = started
                if (alreadyStarted) {
                    if (alreadyStarted) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val producer = (receiver as ContinuationRef) as ProducerScopeRef
                    // The batch size is read once and given to every task, along with that task's
                    // own number i.
                    val itemCount = (state as ItemBatch).items.size
                    val tasks = ArrayList<Any?>()
                    // index is the number of tasks, numbered 0 to index - 1; an index of 0
                    // launches none.
                    for (i in 0 until index) {
                        val loader = extra as ParallelLoader
                        tasks.add(
                            CoroutineLaunchSupport.async(
                                loader.scope,
                                null,
                                null,
                                ParallelLoadTask(loader, i, itemCount, state as ItemBatch, producer, null),
                                3
                            )
                        )
                    }
                    started = true
                    // started is set only after all tasks are launched, just before awaiting them,
                    // which may suspend.
                    if (AwaitSupport.awaitAll(tasks, this) === suspended) {
                        outcome = suspended
                    }
                }
            }
        }
        // Unit unless a body suspended; the resume branches also end here with Unit.
        return outcome
    }
}
