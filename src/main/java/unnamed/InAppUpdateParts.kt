package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.bradevan.datemediafixer.MainActivity
import com.bradevan.datemediafixer.R
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** What the update check found, for the whole process: later activities show the pending dialog again. */
object UpdateStatus {
    @JvmField @Volatile var updateCheckDone = false
    @JvmField @Volatile var updateRequired = false
    @JvmField @Volatile var webUpdateAvailable = false
}

/** The app store's check: an available update starts the update flow; otherwise the web is asked. */
class UpdateCheckTask(private val manager: InAppUpdateManager, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val task = manager.appUpdateManager!!.requestUpdateInfo()
        val info = try {
            suspendCancellableCoroutine<UpdateInfo> { c ->
                task.addSuccessListener(UpdateExecutors.main) { c.resume(it as UpdateInfo) }
                task.listeners.enqueue(FailureListenerEntry(UpdateExecutors.main) { c.resumeWithException(it) })
                task.dispatchIfComplete()
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AppLogger.log(LogLevel.ERROR, "InAppUpdateManager: controllo aggiornamenti fallito", e, false)
            null
        }
        AppLogger.log(LogLevel.INFO, "InAppUpdateManager: disponibilita' aggiornamento " + info?.updateAvailability, null, false)
        if (info?.updateAvailability == UpdateInfo.UPDATE_AVAILABLE) {
            manager.launchUpdateFlow(info)
        } else {
            manager.webCheckEnabled = true
            manager.avviaControlloWeb()
        }
    }
}

/** Kind 0: the update info after the update flow: still in progress resumes it, still available blocks the app, else the check ends. */
class UpdateInfoCallback(private val manager: InAppUpdateManager, kind: Byte) : Function1<UpdateInfo, Unit> {
    override fun invoke(info: UpdateInfo) {
        val activity = manager.activity ?: return
        when (info.updateAvailability) {
            UpdateInfo.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> manager.launchUpdateFlow(info)
            UpdateInfo.UPDATE_AVAILABLE -> {
                UpdateStatus.updateRequired = true
                manager.mostraDialogBloccante(activity)
            }
            else -> manager.avviaControlloWeb()
        }
    }
}

class SuccessListenerAdapter(private val callback: Function1<UpdateInfo, Unit>, kind: Byte) : TaskSuccessListener {
    override fun onSuccess(result: Any?) = callback(result as UpdateInfo)
}

class FailureLogger(kind: Byte) : TaskFailureListener {
    override fun onFailure(e: Exception) = AppLogger.log(LogLevel.ERROR, "InAppUpdateManager: errore richiesta info aggiornamento", e, false)
}

/** The update flow's result: a refusal is handled when the activity resumes. */
class UpdateResultCallback(private val manager: InAppUpdateManager) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) =
        AppLogger.log(LogLevel.INFO, "InAppUpdateManager: risultato flusso update " + (result as ActivityResult).resultCode, null, false)
}

/** The web check: the published version code against the installed one; a newer one shows the web update dialog. */
class WebVersionCheckTask(
    private val context: Context, private val url: String, private val manager: InAppUpdateManager, completion: Continuation<*>?, kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val latest = withContext(Dispatchers.IO) {
            try {
                URL(System.getProperty("update.url", url)).readText().trim().toLong()
            } catch (e: Exception) {
                AppLogger.log(LogLevel.ERROR, "InAppUpdateManager: controllo web fallito", e, false)
                null
            }
        }
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        UpdateStatus.updateCheckDone = true
        val activity = manager.activity
        if (latest != null && latest > installed && activity != null) {
            UpdateStatus.webUpdateAvailable = true
            manager.mostraDialogUpdateWeb(activity)
        } else {
            manager.releaseResources()
        }
    }
}

/** The blocking dialog's button: the store's page of the app opens and the app closes. */
class BlockingDialogClickListener(private val manager: InAppUpdateManager, private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        openPage(activity, "market://details?id=" + activity.packageName)
        activity.finish()
    }
}

/** Kind 0: "open" shows the download page; either button, or a cancel, closes the web update offer. */
class WebDialogClickListener(private val manager: InAppUpdateManager, private val kind: Byte) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = manager.activity
        if (kind.toInt() == 0 && activity != null) openPage(activity, activity.getString(R.string.update_web_download_url))
        closeWebOffer(manager)
    }
}

class WebDialogCancelListener(private val manager: InAppUpdateManager, kind: Byte) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) = closeWebOffer(manager)
}

private fun closeWebOffer(manager: InAppUpdateManager) {
    UpdateStatus.webUpdateAvailable = false
    manager.releaseResources()
}

private fun openPage(activity: Activity, url: String) = try {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
} catch (e: Exception) {
    AppLogger.log(LogLevel.ERROR, "InAppUpdateManager: impossibile aprire $url", e, true)
}
