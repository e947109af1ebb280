// Stand-in for the small library types whose other pieces R8 merged into PlatformHelper (Room's close barrier tag, header maps, markers).
package unnamed

interface ConnectionRole

interface FactoryRole

class BlockerTag

class ContentKey

class SharedRegistry(@JvmField val kind: Byte)

class ToggleState(@JvmField var on: Boolean)

data class HeaderMap(@JvmField val entries: Map<String, String>) {
    companion object {
        @JvmField val EMPTY = HeaderMap(emptyMap())
    }
}
