// Stand-in for the owner whose loader DelegatingCoroutine runs (its library is unknown): a loader of two suspendable stages
package unnamed

import kotlinx.coroutines.CoroutineScope

typealias ContinuationRef = kotlin.coroutines.Continuation<Any?>
typealias CoroutineScopeRef = CoroutineScope
typealias BinaryFunction = (Any?, Any?) -> Any?

class LoaderOwner(val loader: StageLoader)

class StageLoader(val firstStage: LoaderStage, val secondStage: LoaderStage)

fun interface LoaderStage {
    fun execute(continuation: ContinuationRef): Any?
}
