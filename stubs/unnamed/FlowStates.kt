// Stand-ins for the values SwitchingFlowCollector's modes read: a list holder (mode 0), DataStore's read states (mode 2), a flagged value
package unnamed

class ec4(@JvmField val a: Iterable<*>)

interface hc1

sealed class DataStoreState {
    class ReadException(@JvmField val readException: Throwable) : DataStoreState()

    class Data(@JvmField val value: Any?) : DataStoreState()
}

object s01 : DataStoreState()

object q24 : DataStoreState()

object pj2 : DataStoreState()

class wq2(@JvmField val a: Boolean)
