// Stand-in for androidx.core's WindowInsetsCompat, its Impl and builder base, and Insets, under the names BuilderImpl29 uses; the platform's WindowInsets does the work.
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.WindowInsets

class Insets(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    fun toPlatformInsets(): android.graphics.Insets = android.graphics.Insets.of(left, top, right, bottom)
}

class InsetsImpl(@JvmField val platformInsets: WindowInsets?) {
    var overriddenInsets: Array<Insets?>? = null
    var rootWindowInsets: WindowInsetsCompat? = null
    var boundingRects: Array<List<Rect>?>? = null
    var boundingRectsIgnoringVisibility: Array<List<Rect>?>? = null
}

class WindowInsetsCompat(insets: WindowInsets?) {
    @JvmField val impl = InsetsImpl(insets)

    fun toWindowInsets() = impl.platformInsets

    companion object {
        /** The view (whose root insets androidx would copy when attached) is not read: callers here pass none. */
        @JvmStatic fun toWindowInsetsCompat(insets: WindowInsets, view: View?) = WindowInsetsCompat(insets)
    }
}

/** WindowInsetsCompat.BuilderImpl: per-type insets and bounding rects would come from setters by type, which nothing here calls. */
abstract class BuilderImplBase @JvmOverloads constructor(@JvmField val insets: WindowInsetsCompat = WindowInsetsCompat(null)) {
    @JvmField var insetsTypeMask: Array<Insets?>? = null
    @JvmField var boundingRects: Array<List<Rect>?>? = null
    @JvmField var boundingRectsIgnoringVisibility: Array<List<Rect>?>? = null

    /** Hands the insets set by type on to the setters below; with none set by type there is nothing to hand on. */
    fun applyInsetTypes() {}

    abstract fun build(): WindowInsetsCompat
    abstract fun setSystemWindowInsets(insets: Insets)
    abstract fun setSystemGestureInsets(insets: Insets)
    abstract fun setMandatorySystemGestureInsets(insets: Insets)
    abstract fun setTappableElementInsets(insets: Insets)
    abstract fun setStableInsets(insets: Insets)
}

object WindowInsetsHelper {
    @JvmStatic fun createBuilder() = WindowInsets.Builder()
    @JvmStatic fun copyBuilder(insets: WindowInsets) = WindowInsets.Builder(insets)
    @JvmStatic fun setSystemWindowInsets(b: WindowInsets.Builder, i: android.graphics.Insets) { b.setSystemWindowInsets(i) }
    @JvmStatic fun setSystemGestureInsets(b: WindowInsets.Builder, i: android.graphics.Insets) { b.setSystemGestureInsets(i) }
    @JvmStatic fun setMandatorySystemGestureInsets(b: WindowInsets.Builder, i: android.graphics.Insets) { b.setMandatorySystemGestureInsets(i) }
    @JvmStatic fun setTappableElementInsets(b: WindowInsets.Builder, i: android.graphics.Insets) { b.setTappableElementInsets(i) }
    @JvmStatic fun setStableInsets(b: WindowInsets.Builder, i: android.graphics.Insets) { b.setStableInsets(i) }
}
