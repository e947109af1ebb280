// Stand-in for Guava's immutable list and map bases under the names MapEntrySet uses; Guava's ImmutableList and ImmutableMap hold the data.
package unnamed

import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.collect.UnmodifiableListIterator

/** ImmutableMap: its size and lookups. */
class Result(private val map: ImmutableMap<Any?, Any?>) {
    @JvmField val size = map.size

    fun get(key: Any?) = map[key]
}

/** ImmutableList. */
abstract class ListBase : AbstractList<Any?>()

class EntryList(private val list: ImmutableList<Any?>) : ListBase() {
    override val size get() = list.size

    override fun get(index: Int) = list[index]

    override fun listIterator(index: Int): UnmodifiableListIterator<Any?> = list.listIterator(index)

    /** Copies the elements into dst from offset on; returns the offset after the last. */
    fun copyIntoArray(dst: Array<Any?>, offset: Int): Int {
        list.forEachIndexed { i, e -> dst[offset + i] = e }
        return offset + list.size
    }
}
