// Stand-in for the libraries' precondition checks (Media3's Assertions) under the name the code uses.
package unnamed

object Checks {
    @JvmStatic fun checkState(condition: Boolean) = check(condition)

    @JvmStatic fun checkIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("$index of $size")
    }
}
