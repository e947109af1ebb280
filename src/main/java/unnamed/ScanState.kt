package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

sealed class ScanState

data object ScanIdle : ScanState()

class ScanInProgress(@JvmField val progress: Int, @JvmField val currentFile: String) : ScanState()

class ScanSummary(@JvmField val items: ArrayList<MediaItem>, @JvmField val totalCount: Int, @JvmField val skippedCount: Int, @JvmField val title: String) : ScanState()

/** The scan's state, as the scan screen shows it. */
object ScanManager {
    @JvmField val state = MutableStateFlow<ScanState>(ScanIdle)
    @JvmField @Volatile var isScanning = false
    /** The analysis or fix runs here; the running one is kept, to be cancelled. */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    @JvmField @Volatile var scanJob: Job? = null
}

/** The scan's progress: percentage and the file being read. */
class ScanProgressCallback(arity: Int, completion: Any?, kind: Byte) : suspend (Int, String) -> Unit {
    override suspend fun invoke(progress: Int, currentFile: String) {
        ScanManager.state.value = ScanInProgress(progress, currentFile)
    }
}
