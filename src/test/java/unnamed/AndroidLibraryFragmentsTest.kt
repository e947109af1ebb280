/*
 * Robolectric tests for helpers built on Android and library APIs. They cover an insets builder, a
 * disk cache sized from its volume, a window backend chosen by vendor API level, a drop-target
 * search and a pre-draw listener cleanup. Most cases go through make(type), which builds
 * TypedFactory with a type byte and returns what its invoke produces for that byte.
 */
package unnamed

import android.app.Activity
import android.graphics.PointF
import android.graphics.RectF
import android.media.MediaDataSource
import android.view.View
import androidx.window.extensions.WindowExtensionsProvider
import androidx.work.Worker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import android.graphics.Insets as PlatformInsets

@RunWith(RobolectricTestRunner::class)
class AndroidLibraryFragmentsTest {
    /**
     * TypedFactory's constructor takes a byte, so the Int is narrowed before invoke is called.
     */
    private fun make(type: Int) = TypedFactory(type.toByte()).invoke()

    @Test
    fun insetsBuilderSetsEachKindOnPlatformInsets() {
        val builder = BuilderImpl29()
        builder.setSystemWindowInsets(Insets(1, 2, 3, 4))
        builder.setSystemGestureInsets(Insets(5, 0, 0, 0))
        builder.setMandatorySystemGestureInsets(Insets(0, 6, 0, 0))
        builder.setTappableElementInsets(Insets(0, 0, 7, 0))
        builder.setStableInsets(Insets(0, 0, 0, 8))
        val built = builder.build()
        val insets = built.toWindowInsets()!!
        assertEquals(PlatformInsets.of(1, 2, 3, 4), insets.systemWindowInsets)
        assertEquals(PlatformInsets.of(5, 0, 0, 0), insets.systemGestureInsets)
        assertEquals(PlatformInsets.of(0, 6, 0, 0), insets.mandatorySystemGestureInsets)
        assertEquals(PlatformInsets.of(0, 0, 7, 0), insets.tappableElementInsets)
        assertEquals(PlatformInsets.of(0, 0, 0, 8), insets.stableInsets)
        // A builder starts from the insets it is given, or from none.
        assertEquals(PlatformInsets.of(0, 0, 0, 8), BuilderImpl29(built).build().toWindowInsets()!!.stableInsets)
        assertEquals(PlatformInsets.NONE, BuilderImpl29(WindowInsetsCompat(null)).build().toWindowInsets()!!.stableInsets)
    }

    @Test
    fun typedFactoryMakesEachLambdasValue() {
        assertTrue(make(0) is DefaultEntry)
        assertTrue(make(1) is PathMeasureWrapper)
        val fetcher = (make(3) as List<*>).single() as Pair<*, *>
        assertTrue(fetcher.first is ServiceInfoFactory)
        assertEquals(MediaDataSource::class, fetcher.second)
        assertTrue((make(4) as List<*>).single() is ProviderEntry)
        assertSame(Unit, make(5))
        assertTrue(Placement.HOME in PlacementRegistry.placements)
        assertEquals(28f, (make(14) as ColorScheme).extraLarge)
        val typography = make(22) as Typography
        // The typography holds 30 styles, and the last slot holds the very same object as index
        // 14, so the two are the same instance.
        assertEquals(30, typography.styles.size)
        assertSame(typography.styles[14], typography.styles[29])
        // Types 2, 9 and 11 build nothing, while type 16 throws NullPointerException in this
        // environment.
        for (type in listOf(2, 9, 11)) assertNull(make(type))
        assertThrows(NullPointerException::class.java) { make(16) }
        // A factory made from a null Worker fails with IllegalStateException when invoked.
        assertThrows(IllegalStateException::class.java) { TypedFactory(null as Worker?).invoke() }
    }

    @Test
    fun diskCacheTakesTwoPercentOfItsVolumeWithinLimits() {
        val directory = File(System.getProperty("java.io.tmpdir"), "coil3_disk_cache")
        // Registers a volume of the given block count with no free or available blocks, then
        // builds the config and reads its maxSize.
        fun maxSize(blocks: Int): Long {
            ShadowStatFs.registerStats(directory, blocks, 0, 0)
            return (make(23) as DiskCacheConfig).maxSize
        }
        // Robolectric's StatFs reports 4096-byte blocks. So 1 000 000 blocks are 4 096 000 000
        // bytes, and 2 % of that is 81 920 000. 1 000 blocks give only 81 920, which is raised to
        // the floor of 10 485 760 (10 MiB). Int.MAX_VALUE blocks are capped at 262 144 000 (250
        // MiB).
        assertEquals(81_920_000L, maxSize(1_000_000))
        assertEquals(10_485_760L, maxSize(1_000))
        assertEquals(262_144_000L, maxSize(Int.MAX_VALUE))
        // The config points at the temp-dir path, and that path exists as a directory once the
        // config has been built.
        assertEquals(directory, (make(23) as DiskCacheConfig).directory.toFile())
        assertTrue(directory.isDirectory)
    }

    @Test
    fun windowBackendFollowsVendorApiLevel() {
        // With no vendor level set, the factory returns null.
        assertNull(make(25))
        val backends = listOf(9 to WindowBackendApi9::class, 8 to WindowBackendApi6::class, 5 to WindowBackendApi2::class,
            1 to WindowBackendApi1::class, 0 to WindowBackend::class)
        try {
            // Each level maps to its own backend: 9 to Api9, 8 to Api6, 5 to Api2, 1 to Api1, and
            // 0 to the base WindowBackend.
            for ((level, backend) in backends) {
                WindowExtensionsProvider.level = level
                assertEquals(backend, make(25)!!::class)
            }
        } finally {
            // Reset to null in finally because the level is static, leaving later tests with no
            // vendor level.
            WindowExtensionsProvider.level = null
        }
    }

    @Test
    fun dropTargetSearchStopsAtFirstInterestedTargetUnderTheEvent() {
        val manager = DropManager()
        val owner = DropOwner(manager)
        val hit = DropTargetNode(owner, RectF(0f, 0f, 10f, 10f))
        val elsewhere = DropTargetNode(owner, RectF(20f, 20f, 30f, 30f))
        manager.dropTargets += listOf(hit, elsewhere)
        val match = ValueRef()
        // The visit looks for a target under the point (5, 5) and stores what it finds in match.
        val visit = ViewCallbacks(match, DropTargetNode(owner, RectF()), NodeSource(PointF(5f, 5f)), 0)
        // A node that covers the point but is not in manager.dropTargets is passed over, as is a
        // registered node away from the point.
        assertEquals(TraversalDecision.ContinueTraversal, visit.invoke(DropTargetNode(owner, RectF(0f, 0f, 10f, 10f))))
        assertEquals(TraversalDecision.ContinueTraversal, visit.invoke(elsewhere))
        assertNull(match.result)
        // Only a registered node under the event ends the traversal and becomes the match.
        assertEquals(TraversalDecision.CancelTraversal, visit.invoke(hit))
        assertSame(hit, match.result)
    }

    @Test
    fun preDrawListenerLeavesTheLiveObserverOrTheViewsCurrentOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        var calls = 0
        // The listener returns true so drawing goes ahead; calls counts how often it runs.
        val listener = PreDrawCallback { calls++; true }
        val floating = view.viewTreeObserver
        floating.addOnPreDrawListener(listener)
        // While the observer is unattached and alive, the callback removes the listener from it,
        // so the dispatch reaches nothing.
        ViewCallbacks(ViewOwner(view), floating, listener, 1).invoke(null)
        floating.dispatchOnPreDraw()
        assertEquals(0, calls)
        // Attaching merges the floating observer's listeners into the window's and kills it.
        floating.addOnPreDrawListener(listener)
        activity.setContentView(view)
        view.viewTreeObserver.dispatchOnPreDraw()
        assertTrue(calls > 0 && !floating.isAlive)
        // Now that floating is dead, the callback must remove the listener from the view's current
        // observer instead, as the zero count after dispatch shows.
        ViewCallbacks(ViewOwner(view), floating, listener, 1).invoke(null)
        calls = 0
        view.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(0, calls)
    }
}
