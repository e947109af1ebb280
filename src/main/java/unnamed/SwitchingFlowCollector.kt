/*
 * Wraps a downstream collector and applies one of four per-value rules chosen by the mode byte.
 * Each incoming value is forwarded unchanged, forwarded after a transformation, rethrown as an
 * error, or dropped. A value that a rule rejects produces no emission.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import java.lang.ref.WeakReference

class SwitchingFlowCollector(private val delegate: FlowCollector<Any?>, private val mode: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.mode) {
            0.toByte() -> {
                // Keeps only the hc1 elements in their original order and emits a new list each
                // time, even when that list is empty.
                val elements = (value as ec4).a as Iterable<*>
                val arrayList = ArrayList<Any?>()
                for (next in elements) {
                    if (next is hc1) {
                        arrayList.add(next)
                    }
                }
                this.delegate.emit(arrayList)
            }
            1.toByte() -> {
                // A null reference or a cleared referent emits nothing, and a destroyed or
                // finishing activity is dropped as well, so downstream receives only live
                // activities.
                val it = value as WeakReference<*>?
                var activity = it?.get() as Activity?
                if (activity != null && activity.isDestroyed) {
                    activity = null
                }
                if (activity != null && activity.isFinishing) {
                    activity = null
                }
                if (activity != null) {
                    this.delegate.emit(activity)
                }
            }
            2.toByte() -> {
                // ReadException is rethrown and Data forwards its value. Any other listed state
                // fails.
                when (val state = value as DataStoreState) {
                    is DataStoreState.ReadException -> throw state.readException
                    is DataStoreState.Data -> this.delegate.emit(state.value)
                    is s01, is q24, is pj2 -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            else -> {
                // Emits the whole wq2 value, not its field, and only when that field is false; a
                // true value is dropped.
                if (!((value as wq2).a as Boolean)) {
                    this.delegate.emit(value)
                }
            }
        }
    }
}
