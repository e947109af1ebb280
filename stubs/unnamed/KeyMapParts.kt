// Stand-ins for the key map base, key type, keys and error log of the Compose fragment StateFlowAdapter, and the node type StateHolder holds
package unnamed

abstract class ListStateFactory {
    abstract fun matches(other: Token): Boolean
    abstract fun getValue(): Any?
}

class Token

object Tokens { @JvmField val EMPTY = Token() }

object ActiveToken { @JvmField var current: Token = Tokens.EMPTY }

class StateNode

object Log2 { @JvmStatic fun error(message: String) { android.util.Log.e("Compose", message) } }
