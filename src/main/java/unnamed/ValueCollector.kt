/*
 * Routes each emitted value by variant and casts target to the type that variant expects. A
 * mismatched value or target fails with a cast exception. Variant 0 starts ad initialisation on
 * true, and compareAndSet ensures only the emission that flips the flag launches
 * InitializeAdsAction. Variant 1 refreshes the runner unless its state is ReadyState. Variant 2
 * stores the number as a float. Any other variant selects the Pair's second element as an index
 * and mirrors it into IndexStore.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ValueCollector(
    private val variant: Byte,
    private val target: Any
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (this.variant.toInt()) {
            0 -> {
                if (value as Boolean) {
                    val application = target as Application
                    val compareAndSet = AdMobInitializer.initInProgress.compareAndSet(false, true)
                    if (compareAndSet) {
                        AdMobInitializer.scope.launch(block = InitializeAdsAction(application))
                    }
                }
            }

            1 -> {
                val requestRunner = target as RequestRunner
                val current = requestRunner.state.current()
                if (current !is ReadyState) {
                    requestRunner.refresh(true)
                }
            }

            2 -> {
                val obj = value as Number
                val holder = target as FloatStateHolder
                val state = holder.state
                state.setFloat(obj.toFloat())
            }

            else -> {
                val index = ((value as Pair<*, *>).second as Number).toInt()
                val indexState = target as IndexState
                indexState.select(index)
                IndexStore.selectedIndex.value = index
            }
        }
    }
}
