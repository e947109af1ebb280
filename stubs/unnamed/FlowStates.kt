// Stand-ins for the values SwitchingFlowCollector's modes read: a list holder (mode 0), DataStore's read states (mode 2), a flagged value
package unnamed

class ec4(@JvmField val a: Iterable<*>)

interface hc1

sealed class jo3

class v13(@JvmField val b: Throwable) : jo3()

class yd0(@JvmField val b: Any?) : jo3()

object s01 : jo3()

object q24 : jo3()

object pj2 : jo3()

class wq2(@JvmField val a: Boolean)
