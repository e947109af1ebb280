// Stand-in for androidx.lifecycle's owner, lifecycle and lifecycle-bound coroutine scope under the names the code uses.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A lifecycle; work scoped to it runs under its job. */
class HostLifecycle {
    @JvmField val job = SupervisorJob()
}

interface LifecycleHost {
    fun getLifecycle(): HostLifecycle
}

interface HostOwner {
    fun getHostLifecycle(): HostLifecycle
}

class ScopeContext(@JvmField val context: CoroutineContext)

interface ScopeContextProvider {
    fun getScopeContext(): ScopeContext
}

object LifecycleScopes {
    /** The lifecycle's job on the main thread, as androidx.lifecycle's scopes run. */
    @JvmStatic fun contextFor(lifecycle: HostLifecycle) = ScopeContext(lifecycle.job + Dispatchers.Main.immediate)

    @JvmStatic fun scopeOf(owner: LifecycleSource) = owner.lifecycle.scope
}

enum class LifecycleState { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

interface LifecycleSource {
    val lifecycle: LifecycleTracker
}

/** DefaultLifecycleObserver: told of each state its owner reaches. */
interface LifecycleCallbacks {
    fun onCreate(owner: LifecycleSource)
    fun onStart(owner: LifecycleSource)
    fun onResume(owner: LifecycleSource)
    fun onDestroy(owner: LifecycleSource)
}

/** LifecycleEventObserver: told of each state change, up or down. */
fun interface LifecycleStateObserver {
    fun onStateChanged(owner: LifecycleSource, state: LifecycleState)
}

/** LifecycleRegistry: moves its owner's state and tells the observers; a late observer is brought up to the state. */
class LifecycleTracker(private val owner: LifecycleSource) {
    @JvmField var state = LifecycleState.INITIALIZED
    private val observers = LinkedHashSet<Any>()

    /** The lifecycle scope: cancelled when the owner is destroyed. */
    val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }

    fun addObserver(observer: Any) {
        if (!observers.add(observer)) return
        for (s in LifecycleState.CREATED.ordinal..state.ordinal) tell(observer, LifecycleState.values()[s])
    }

    fun removeObserver(observer: Any) { observers.remove(observer) }

    fun moveTo(next: LifecycleState) {
        state = next
        for (o in observers.toList()) if (o in observers) tell(o, next)
        if (next == LifecycleState.DESTROYED) { scope.cancel(); observers.clear() }
    }

    private fun tell(observer: Any, s: LifecycleState) {
        if (observer is LifecycleStateObserver) return observer.onStateChanged(owner, s)
        val callbacks = observer as LifecycleCallbacks
        when (s) {
            LifecycleState.CREATED -> callbacks.onCreate(owner)
            LifecycleState.STARTED -> callbacks.onStart(owner)
            LifecycleState.RESUMED -> callbacks.onResume(owner)
            LifecycleState.DESTROYED -> callbacks.onDestroy(owner)
            else -> {}
        }
    }
}
