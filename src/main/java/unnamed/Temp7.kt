package unnamed
import kotlinx.coroutines.CoroutineScope
// TEMP until issues 4/5 land
class MainActivityJob(private val activity: com.bradevan.datemediafixer.MainActivity, completion: kotlin.coroutines.Continuation<*>?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { kotlinx.coroutines.awaitCancellation() }
}
