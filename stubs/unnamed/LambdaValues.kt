// Stand-ins for the small values that TypedFactory's lambdas return (their libraries are unknown): plain holders, and the registry of placements.
package unnamed

import android.graphics.PathMeasure

class DefaultEntry

/** Compose's AndroidPathMeasure. */
class PathMeasureWrapper(@JvmField val pathMeasure: PathMeasure)

class CacheHolder

class MapWrapper(@JvmField val map: MutableMap<Any?, Any?>)

class CounterState(@JvmField var count: Int)

class FloatValue(@JvmField var value: Float)

class LongValue(@JvmField var value: Long)

object DefaultSpec

object NoopProvider

enum class Placement { HOME }

open class RegistryHandle

object PlacementRegistry : RegistryHandle() {
    @JvmField val placements = mutableSetOf<Placement>()

    @JvmStatic fun register(placement: Placement) {
        placements += placement
    }
}
