package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bradevan.datemediafixer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A helper of the ads code that R8 merged into this host: an initial ads-SDK state. */
object a35 {
    @JvmField val g = dramerex.bh2()
}

/** The screen's own buttons: the header's start-scan button, and the one that asks for a rewarded video, the only source of credits. */
object ScanButtons {
    @JvmStatic
    fun startScan(onStartScan: Function0<*>, modifier: ModifierChain?, composer: Composer, changed: Int) =
        Buttons.button(onStartScan, modifier, !ScanManager.isScanning, null, null, null, null, null, ScreenTexts.startScan, composer, changed, 0)

    @JvmStatic
    fun watchVideo(onClick: Function0<*>, modifier: ModifierChain, enabled: Boolean, a: Any?, b: Any?, c: Any?, d: Any?, composer: Composer, changed: Int) =
        Buttons.button(onClick, modifier, enabled, null, null, null, null, null, ScreenTexts(R.string.guarda_video), composer, changed, 0)
}

/** A text of the screen, as a button's content or a dialog's title or text. */
class ScreenTexts(private val res: Int, private val arg: Int? = null) : ComposeFunction3, CoroutineScopeFlow {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val text = if (arg == null) StringResources.stringRes(res, c) else StringResources.formattedStringRes(res, arrayOf(arg), c)
        return TextComposable.render(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 0)
    }

    companion object {
        @JvmField val startScan = ScreenTexts(R.string.avvia_scansione)
        @JvmField val permissionTitle = ScreenTexts(R.string.permesso_titolo)
        @JvmField val permissionText = ScreenTexts(R.string.permesso_testo)
    }
}

/** A dialog's text button: [onClick], then the flag that shows the dialog goes false. */
private fun dialogButton(composer: Any?, res: Int, showDialog: State<*>, onClick: () -> Unit = {}) {
    val c = composer as Composer
    Buttons.button(c, BaseModifier.INSTANCE, true, { (showDialog as MutableState<Any?>).value = false; onClick() }) { ScreenTexts(res).invoke(c, 0) }
}

/** The media this app reads: photos and videos from Android 13, the whole storage before. */
private fun mediaPermissions() =
    if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

private fun hasMediaPermission(context: Context) = mediaPermissions().all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

/** First summary button: fixes the offered files, or with no credits says so. */
class FixFilesClick(private val hasShown: Boolean, private val context: Context, private val shownCount: Int) : Function0<Unit> {
    override fun invoke() {
        if (!hasShown) {
            Toast.makeText(context, R.string.nessun_credito, Toast.LENGTH_SHORT).show()
            return
        }
        ScanManager.scanJob = ScanManager.scope.launch {
            val summary = ScanManager.state.value as? ScanSummary ?: return@launch
            ScanManager.isScanning = true
            val items = ArrayList(summary.items)
            val offered = items.filter { it.status == ResultCode.DA_ELABORARE }.take(shownCount)
            try {
                val verified = withContext(Dispatchers.IO) {
                    repairFileDates(offered, { progress, name -> ScanManager.state.value = ScanInProgress(progress, name); ensureActive() }, context) { item, code ->
                        synchronized(items) { items[items.indexOf(item)] = item.copy(status = code) }
                    }
                }.first
                // Un credito per ogni file corretto e verificato
                CreditManager.consume(verified.size)
            } finally {
                ScanManager.isScanning = false
                ScanManager.state.value = ScanSummary(items, summary.scannedCount, summary.skippedCount, summary.title)
            }
        }
    }
}

/** First summary button's text: how many files it fixes, or that there are no credits. */
class FixFilesLabel(shownCount: Int, hasShown: Boolean) : ComposeFunction3 by (if (hasShown) ScreenTexts(R.string.correggi_file, shownCount) else ScreenTexts(R.string.nessun_credito))

/** Second summary button: asks for a rewarded video. */
class WatchVideoClick(private val summary: ScanSummary, kind: Byte) : Function0<Unit> {
    override fun invoke() {
        AppLogger.log(LogLevel.INFO, "Richiesta video: file da correggere " + summary.totalCount, null, false)
        RewardedAdManager.requestAdDisplay()

    }
}

class StartScanClick(private val onStartScan: Function0<*>, kind: Byte) : Function0<Unit> {
    override fun invoke() { onStartScan.invoke() }
}

/** The progress bar's value: the scan's percentage, or empty once it failed. */
class ScanProgressValue(private val state: ScanState, private val kind: Byte) : Function0<Float> {
    override fun invoke() = if (kind.toInt() == 0) (state as ScanInProgress).progress / 100f else 0f
}

/** The screen by width: side panel and results from 600 dp, else one column. */
class ScanLayoutByWidth(private val onStartScan: Function0<*>, private val scanState: State<*>, private val limitState: State<*>, kind: Byte) : ComposeFunction3 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val state = scanState.value as ScanState
        val limit = limitState.value as Int
        if ((scope as BoxConstraints).maxWidthDp >= 600f) MediaFileInfoUi.showResultCard(state, limit, onStartScan, composer as Composer, 0)
        else MediaFileInfoUi.showResultColumn(state, limit, onStartScan, composer as Composer, 0)
        return Unit
    }
}

/** The grid's content: a card for each file. */
class FileGridContent(private val items: ArrayList<*>, private val thumbnailSize: Float, kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val grid = scope as GridScope
        grid.items(items) { MediaFileInfoUi.showStatusCard(it as MediaItem, NoAction(29), BaseModifier.INSTANCE, thumbnailSize, grid.composer, 0) }
        return Unit
    }
}

/** A card's content: the thumbnail beside the details, in full on the wide layout's smaller thumbnails. */
class FileCardContent(private val item: MediaItem, private val thumbnailSize: Float) : ComposeFunction3 {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        c.emit(LayoutNode().apply { policy = RowPolicy(Arrangements.rowStart, LayoutStatics.verticalTop) }) {
            MediaFileInfoUi.showFilePreview(item, LayoutModifiers.width(LayoutModifiers.height(BaseModifier.INSTANCE, thumbnailSize), thumbnailSize), c, 0)
            if (thumbnailSize < 80f) MediaFileInfoUi.showFileDetails(item, c, 0)
            else MediaFileInfoUi.showFileDetailsCompact(item, PaddingModifiers.paddingAll(LayoutWeightElement(1f, true), 8f), c, 0)
        }
        return Unit
    }
}

class NoAction(kind: Byte) : Function0<Unit> {
    override fun invoke() {}
}

/** Back from the app's settings: the scan starts if the permission is now there. */
class SettingsResult(private val activity: Activity?, private val context: Context, private val onStart: State<*>, kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        if (hasMediaPermission(context)) MediaFileInfoUi.startScan(context, onStart)
        return Unit
    }
}

/** The image's painter: the loaded one, or the error one. */
class PainterTransform(private val placeholder: Any?, private val error: Any?, private val fallback: Any?, kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? = result ?: error
}

/** The permission answer: a grant starts the scan, a denial leaves a warning. */
class PermissionResult(private val context: Context, private val onStart: State<*>, kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        if ((result as Map<*, *>).values.all { it == true }) MediaFileInfoUi.startScan(context, onStart)
        else ScanManager.state.value = ScanWarning(context.getString(R.string.permesso_negato))
        return Unit
    }
}

class DismissDialog(private val showDialog: State<*>, kind: Byte) : Function0<Unit> {
    override fun invoke() { (showDialog as MutableState<Any?>).value = false }
}

/** The dialog's confirm button: opens the app's settings page. */
class OpenSettingsButton(private val activity: Activity?, private val dialogLauncher: ActivityResultLauncher, private val showDialog: State<*>, kind: Byte) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        dialogButton(composer, R.string.apri_impostazioni, showDialog) {
            activity?.let { dialogLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", it.packageName, null))) }
        }
        return Unit
    }
}

class CancelButton(private val showDialog: State<*>, kind: Byte) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        dialogButton(composer, R.string.annulla, showDialog)
        return Unit
    }
}

/** The start button: with the permission the scan starts; after a denial the dialog explains it; else the permission is asked. */
class StartWithPermission(private val activity: Activity?, private val requestLauncher: ActivityResultLauncher, private val context: Context, private val onStart: State<*>,
         private val showDialog: State<*>, kind: Byte) : Function0<Unit> {
    override fun invoke() {
        val permissions = mediaPermissions()
        when {
            hasMediaPermission(context) -> MediaFileInfoUi.startScan(context, onStart)
            activity != null && permissions.any { activity.shouldShowRequestPermissionRationale(it) } -> (showDialog as MutableState<Any?>).value = true
            else -> requestLauncher.launch(permissions)
        }
    }
}

// Restart lambdas: each composes its function again with the caller's change flags
class MediaSummaryRestart(private val summary: ScanSummary, private val limit: Int, private val changed: Int) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) = MediaFileInfoUi.showMediaSummary(summary, limit, c as Composer, changed or 1)
}

class ScanStatusRestart(private val state: ScanState, private val onStartScan: Function0<*>, private val showTitle: Boolean, private val size: Float, private val changed: Int) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) = MediaFileInfoUi.showScanStatus(state, onStartScan, showTitle, size, c as Composer, changed or 1)
}

class FileDetailsRestart(private val item: MediaItem, private val changed: Int, kind: Byte) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) = MediaFileInfoUi.showFileDetails(item, c as Composer, changed or 1)
}

class FileItemRestart(private val item: MediaItem, private val modifier: ModifierChain, private val changed: Int, private val kind: Byte) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) =
        if (kind.toInt() == 0) MediaFileInfoUi.showFilePreview(item, modifier, c as Composer, changed or 1)
        else MediaFileInfoUi.showFileDetailsCompact(item, modifier, c as Composer, changed or 1)
}

class ResultLayoutRestart(private val state: ScanState, private val limit: Int, private val onStartScan: Function0<*>, private val changed: Int, private val kind: Byte) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) =
        if (kind.toInt() == 0) MediaFileInfoUi.showResultCard(state, limit, onStartScan, c as Composer, changed or 1)
        else MediaFileInfoUi.showResultColumn(state, limit, onStartScan, c as Composer, changed or 1)
}

class ScanScreenRestart(private val modifier: ModifierChain, private val changed: Int, kind: Byte) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) = MediaFileInfoUi.showScanScreen(modifier, c as Composer, changed or 1)
}

class FileListRestart(private val items: ArrayList<*>, private val size: Float, private val modifier: ModifierChain, private val changed: Int) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) = MediaFileInfoUi.showFileList(items, size, modifier, c as Composer, changed or 1)
}

class StatusCardRestart(private val item: MediaItem, private val onClick: Function0<*>, private val modifier: ModifierChain, private val size: Float, private val changed: Int) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) = MediaFileInfoUi.showStatusCard(item, onClick, modifier, size, c as Composer, changed or 1)
}

class StatusBadgeRestart(private val status: ResultCode, private val changed: Int, kind: Byte) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) = MediaFileInfoUi.showStatusBadge(status, c as Composer, changed or 1)
}

class CornerBadgeRestart(private val text: String, private val background: Long, private val textColor: Long, private val modifier: ModifierChain, private val changed: Int) : CoroutineScopeFlow {
    override fun invoke(c: Any?, i: Any?) = MediaFileInfoUi.showCornerBadge(text, background, textColor, modifier, c as Composer, changed or 1)
}
