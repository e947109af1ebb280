// Stand-ins for the holders that ValueCollector's variants 1 to 3 write to: the ads SDK's request
// runner and its ready state, a Compose float state, and a selected-index state with its store.
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

object ReadyState

class RunnerState {
    @Volatile var value: Any? = null

    fun current() = value
}

class RequestRunner {
    @JvmField val state = RunnerState()

    fun refresh(force: Boolean) {
        state.value = ReadyState
    }
}

class FloatState {
    @Volatile var value = 0f

    fun setFloat(value: Float) {
        this.value = value
    }
}

class FloatStateHolder {
    @JvmField val state = FloatState()
}

class IndexState {
    @Volatile var selected = 0

    fun select(index: Int) {
        selected = index
    }
}

object IndexStore {
    @JvmField val selectedIndex = MutableStateFlow(0)
}
