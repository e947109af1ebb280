// Stand-ins for the key map base, key type and keys of the Compose fragment StateFlowAdapter, and the node type StateHolder holds
package unnamed

abstract class ListStateFactory {
    abstract fun matches(other: Token): Boolean
    abstract fun getValue(): Any?
}

class Token

object Tokens { @JvmField val EMPTY = Token() }

object ActiveToken { @JvmField var current: Token = Tokens.EMPTY }

class StateNode
