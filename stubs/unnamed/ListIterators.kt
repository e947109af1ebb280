// Stand-in for the iterators of Kotlin's AbstractList (private in the stdlib), over a ReadOnlyList.
package unnamed

open class ListItemListIterator(private val list: ReadOnlyList, private var index: Int) : ListIterator<Any?> {
    init {
        if (index < 0 || index > list.size) throw IndexOutOfBoundsException("index: $index, size: ${list.size}")
    }

    override fun hasNext() = index < list.size
    override fun next(): Any? = if (hasNext()) list[index++] else throw NoSuchElementException()
    override fun hasPrevious() = index > 0
    override fun previous(): Any? = if (hasPrevious()) list[--index] else throw NoSuchElementException()
    override fun nextIndex() = index
    override fun previousIndex() = index - 1
}

class ListItemIterator(list: ReadOnlyList) : ListItemListIterator(list, 0)
