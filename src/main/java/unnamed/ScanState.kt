package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

sealed class ScanState

data object ScanIdle : ScanState()

class ScanInProgress(@JvmField val progress: Int, @JvmField val currentFile: String) : ScanState()

/** totalCount: i file ancora da elaborare, quelli che la schermata puo' offrire di correggere. */
class ScanSummary(@JvmField val items: ArrayList<MediaItem>, @JvmField val scannedCount: Int, @JvmField val skippedCount: Int, @JvmField val title: String) : ScanState() {
    @JvmField val totalCount = items.count { it.status == ResultCode.DA_ELABORARE }
}

class ScanFailed(@JvmField val message: String) : ScanState()

class ScanWarning(@JvmField val message: String) : ScanState()

/** Stato della scansione, come lo mostra la schermata; un errore non gestito del lavoro diventa ScanFailed. */
object ScanManager {
    @JvmField val state = MutableStateFlow<ScanState>(ScanIdle)
    @JvmField @Volatile var isScanning = false
    @JvmField var scanJob: Job? = null
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
        isScanning = false
        state.value = ScanFailed(e.message ?: e.toString())
    })
}

/** Il limite dei file offerti: i crediti. */
object ScanSettings {
    @JvmField val limit: StateFlow<Int> = CreditManager.creditsFlow
}

object ProgressTracker {
    @JvmField val processedCount = MutableStateFlow(0)
}

/** The scan's progress: percentage and the file being read. */
class ScanProgressCallback(arity: Int, completion: Any?, kind: Byte) : suspend (Int, String) -> Unit {
    override suspend fun invoke(progress: Int, currentFile: String) {
        ScanManager.state.value = ScanInProgress(progress, currentFile)
    }
}
