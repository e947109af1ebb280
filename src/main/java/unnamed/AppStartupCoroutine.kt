/*
 * Runs one startup or scan task, chosen by the variant byte given at construction, so each
 * instance does a single job per invoke call. Variant 2 is the startup path: after a two-second
 * delay it starts library loading at most once. Through CreditManager's started flag, it also
 * launches two more instances of this class, with variants 0 and 1, on CreditManager's scope. Each
 * of those runs as its own coroutine, so neither waits for the other. Variant 3 runs a media scan
 * on the IO dispatcher and publishes its start and its summary through ScanManager.state. Any
 * other variant enables or disables the reschedule receiver component.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import com.bradevan.datemediafixer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppStartupCoroutine(private val context: Context, private val variant: Byte) {
    /**
     * Holds the value most recently applied by the component-toggle branch and stays false until
     * that branch runs.
     */
    var enabled: Boolean = false

    // Variants 0-3 receive the coroutine scope, variant 4 receives the enabled flag.
    suspend fun invoke(value: Any?) {
        when (this.variant) {
            0.toByte() -> {
                CreditManager.loadCredits(context)
            }
            1.toByte() -> {
                CreditManager.saveCredits(context)
            }
            2.toByte() -> {
                delay(2000L)
                // compareAndSet lets only the first caller launch the loader, and any later
                // variant 2 run only logs; the flag is never reset here.
                if (!LibrariesScope.initialized.compareAndSet(false, true)) {
                    AppLogger.log(LogLevel.INFO, "LibrariesDataSource: caricamento gia' avviato", null, false)
                } else {
                    val applicationContext = context.applicationContext
                    @Suppress("UNCHECKED_CAST")
                    LibrariesScope.scope.launch(block = TaskSuspendLambda(applicationContext, null, 1.toByte()) as suspend CoroutineScope.() -> Unit)
                }
                // The same once-only guard applies to the credit coroutines, so repeated startup
                // runs do not launch duplicate load and save jobs.
                if (CreditManager.started.compareAndSet(false, true)) {
                    val applicationContext2 = context.applicationContext
                    CreditManager.scope.launch { AppStartupCoroutine(applicationContext2, 0.toByte()).invoke(this) }
                    CreditManager.scope.launch { AppStartupCoroutine(applicationContext2, 1.toByte()).invoke(this) }
                }
            }
            3.toByte() -> {
                AppLogger.log(LogLevel.INFO, "Inizio scansione", null, true)
                try {
                    // Publishes a zero-progress state before the scan starts, so observers see a
                    // scan in progress straight away.
                    ScanManager.state.value = ScanInProgress(0, "")
                    val callback = ScanProgressCallback(3, null, 1.toByte())
                    // The scan runs off the caller's dispatcher, and its result is cast to
                    // ScanSummaryResult; a failed cast is handled like any other throwable below.
                    val scanSummaryResult = withContext(Dispatchers.IO) {
                        MediaScanJob(this@AppStartupCoroutine.context, callback).invoke(this)
                    } as ScanSummaryResult
                    val arrayList = scanSummaryResult.filesToFix
                    val i = scanSummaryResult.scannedCount
                    val i2 = scanSummaryResult.skippedCount
                    // The message depends on the list size: an empty list gives msg_tutti_ok,
                    // while three files give msg_file_da_correggere formatted with 3.
                    ScanManager.state.value = ScanSummary(arrayList, i, i2, if (arrayList.isEmpty()) this.context.getString(R.string.msg_tutti_ok) else this.context.getString(R.string.msg_file_da_correggere, arrayList.size))
                    val sb = StringBuilder()
                    sb.append("Fine scansione: da correggere: ")
                    sb.append(arrayList.size)
                    AppLogger.log(LogLevel.INFO, sb.toString(), null, true)
                } catch (th: Throwable) {
                    ScanManager.isScanning = false
                    throw th
                }
                ScanManager.isScanning = false
            }
            else -> {
                // Enables or disables the WorkManager reschedule receiver.
                this.enabled = value as Boolean
                val packageManager = this.context.packageManager
                PackageManagerHelper.setComponentEnabled(packageManager, ComponentName(this.context, RescheduleReceiver::class.java), this.enabled, PackageManagerHelper.TAG)
            }
        }
    }
}
