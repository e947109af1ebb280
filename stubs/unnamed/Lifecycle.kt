// Stand-in for androidx.lifecycle's owner, lifecycle and lifecycle-bound coroutine scope under the names the code uses.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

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
}
