// Stand-in for kotlinx.coroutines' launch with default arguments, as R8 outlined it.
package dramerex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object sy3 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int) =
        scope.launch(context ?: EmptyCoroutineContext, block = block as suspend CoroutineScope.() -> Unit)
}
