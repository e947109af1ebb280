// Stand-in for an ads-SDK protobuf enum; its numbers beside 0 are not known.
package dramerex

enum class ld(val number: Int) {
    UNSPECIFIED(0);

    companion object { @JvmField val c: Map<Int, ld> = values().associateBy { it.number } }
}
