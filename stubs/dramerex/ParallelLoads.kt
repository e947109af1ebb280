// Stand-ins for the ads SDK's result forwarding and parallel loading internals that ScrollToIndexBlock's variants 3 and 4 run (not rebuilt).
package dramerex

import android.os.Bundle
import android.os.ResultReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import unnamed.ItemBatch

class ResultForwarder(@JvmField val target: ResultReceiver)

object ResultDispatcher {
    /** Sends the bundle under its key with the result code. */
    fun deliver(target: ResultReceiver, code: Int, bundle: Bundle, key: String) = target.send(code, Bundle().apply { putBundle(key, bundle) })
}

class ParallelLoader(@JvmField val scope: CoroutineScope)

/** Task [task] of a parallel load: sends that item of the batch to the producer. */
class ParallelLoadTask(loader: ParallelLoader, private val task: Int, private val count: Int, private val batch: ItemBatch, private val producer: ProducerScope<Any?>, completion: Any?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = if (task < count) producer.send(batch.items[task]) else Unit
}
