// Stand-in for kotlinx.coroutines' launch with default arguments, under the ads SDK's name for it.
package dramerex

import kotlinx.coroutines.CoroutineScope
import unnamed.Coroutines
import kotlin.coroutines.CoroutineContext

object sy3 {
    @JvmStatic fun a(scope: CoroutineScope, context: CoroutineContext?, block: Any, mask: Int) = Coroutines.launch(scope, context, null, block, mask)
}
