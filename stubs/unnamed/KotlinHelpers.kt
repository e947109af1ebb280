// Stand-in for Kotlin stdlib functions that R8 outlined under other names; each hands on to the stdlib.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CollectionHelpers {
    @JvmStatic fun plus(items: Collection<Any?>, item: Any?) = ArrayList(items + item)

    /** Removes the first occurrence only. */
    @JvmStatic fun minus(items: Iterable<Any?>, item: Any?) = ArrayList(items - item)

    @JvmStatic fun toSet(items: Iterable<Any?>) = items.toSet()

    @JvmStatic fun toList(items: Iterable<Any?>) = items.toList()

    /** The mask marks the arguments left at their defaults, as in Kotlin's synthetic $default method. */
    @JvmStatic fun joinToString(items: Iterable<Any?>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, limit: Int, truncated: CharSequence?, mask: Int) =
        items.joinToString(separator, if (mask and 2 != 0) "" else prefix!!, if (mask and 4 != 0) "" else postfix!!,
            if (mask and 8 != 0) -1 else limit, if (mask and 16 != 0) "..." else truncated!!)
}

object CollectionSizes {
    @JvmStatic fun sizeOrDefault(items: Iterable<*>) = if (items is Collection<*>) items.size else 10
}

object CollectionUtils {
    @JvmStatic fun listOf(item: Any?) = kotlin.collections.listOf(item)
    @JvmStatic fun sizeOrDefault(items: Iterable<*>) = if (items is Collection<*>) items.size else 10
}

object ListFactory {
    @JvmStatic fun listOf(item: Any?) = kotlin.collections.listOf(item)
}

object StringHelpers {
    @JvmStatic fun trim(text: String) = text.trim() as CharSequence
}

object StringUtils {
    @JvmStatic fun contains(text: String, other: String, ignoreCase: Boolean) = text.contains(other, ignoreCase)

    @JvmStatic fun isBlank(text: String) = text.isBlank()
}

object StringStarts {
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean) = text.startsWith(prefix, ignoreCase)
}

object Messages {
    @JvmStatic fun describe(items: List<*>, prefix: String) = prefix + items
}

object MapUtils {
    @JvmStatic fun toMutableMap(map: Map<*, *>) = map.toMutableMap()
}

object MapViews {
    @JvmStatic fun readOnly(map: Map<*, *>): Map<*, *> = java.util.Collections.unmodifiableMap(map)
}

object ArrayUtils {
    @JvmStatic fun contains(item: Any?, items: Array<Any?>) = item in items
}

/** launch$default: a null context or start takes the default. */
object Coroutines {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)
}
