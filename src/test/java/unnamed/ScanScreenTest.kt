/*
 * Robolectric tests of the Compose scan screen, which lists media files whose dates need fixing.
 * Each test resets the shared ScanManager state and credits. It writes one-byte files under a DCIM
 * folder in app storage with chosen modification times, optionally registers them with a test
 * MediaStore provider, and installs the screen in a real activity. Tests then click views found by
 * their text and run the main looper until ScanManager reaches the wanted state. They check screen
 * texts, file timestamps, credits, toasts, dialogs and started intents. Two tests call the
 * formatting helpers and the pager step directly.
 */
package unnamed

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DateEngineTest.RealMediaScanner::class])
class ScanScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * setup() drives the activity through create, start and resume before the screen is installed.
     */
    private val activity = Robolectric.buildActivity(BaseComponentActivity::class.java).setup().get()
    private val dir = File(app.filesDir, "DCIM").apply { mkdirs() }
    private val t = 1710513022000L // 2024-03-15 14:30:22 UTC
    /**
     * Both media permissions are asked for together, which is why the denial result below carries
     * two entries.
     */
    private val media = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    @Before
    fun reset() {
        // ScanManager and CreditManager are shared objects, so every test starts idle, not
        // scanning, with credits reloaded.
        ScanManager.state.value = ScanIdle
        ScanManager.isScanning = false
        // MediaStore inserts and queries on the media authority, from item and from the screen, go
        // to this test provider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        runBlocking { CreditManager.loadCredits(app) }
    }

    private fun screen(): ViewGroup = BootHelper.install(activity, object : CoroutineScopeFlow {
        override fun invoke(composer: Any?, changed: Any?): Any? = MediaFileInfoUi.showScanScreen(BaseModifier.INSTANCE, composer as Composer, 0)
    }).container

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, running queued main-looper work every 10 ms while background work
        // continues during the sleep. On timeout it returns without failing, and the assertions
        // that follow catch it.
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // A last idle delivers any UI update posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(root: View) = ArrayList<String>().also { ComposeScreensTest.texts(root, it) }

    private fun button(root: View, text: String, last: Boolean = false): View {
        // With last set, the last touchable group containing the text is taken, which picks
        // between two views with the same label. The search then climbs to the nearest ancestor
        // with a click listener, since the matched text view may sit inside the clickable one.
        var view: View = if (last) root.touchables.last { it is ViewGroup && ComposeScreensTest.find(it, text) != null } else ComposeScreensTest.find(root, text)
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    /**
     * The default modification time is t plus 400 days at 86,400,000 ms each, shown on screen as
     * 19/04/2025 14:30:22.
     */
    private fun item(id: Long, name: String, register: Boolean, mtime: Long = t + 86_400_000L * 400): MediaItem {
        val file = File(dir, name).apply { writeBytes(byteArrayOf(1)); setLastModified(mtime) }
        if (register) app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        })
        // Both stored timestamps come from the file. t is the date to apply, with
        // DateSource.NOME_FILE as its source and DA_ELABORARE as the status.
        return MediaItem(id, name, file.path, file.lastModified(), file.lastModified(), t, DateSource.NOME_FILE, false, ResultCode.DA_ELABORARE)
    }

    @Test
    fun startButtonScansOnceAndShowsTheFilesToFix() {
        shadowOf(app).grantPermissions(*media)
        // This file's name already matches its modification time t, so only the 2023 file should
        // be reported.
        item(1, "IMG_20240315_143022.jpg", true, t)
        val wrong = item(2, "IMG_20230101_120000.jpg", true)
        val root = screen()
        // Il pulsante al centro e quello in testa
        val start = button(root, "Avvia scansione", true)
        // The last match must be enabled and must be a different view from the first match.
        assertTrue(start.isEnabled && start !== button(root, "Avvia scansione"))
        start.performClick()
        val job = ScanManager.scanJob
        // A second click while the scan runs must keep the same scanJob, so only one scan starts.
        start.performClick()
        assertTrue(job === ScanManager.scanJob)
        idleUntil { ScanManager.state.value is ScanSummary }
        assertEquals(listOf(wrong.path), (ScanManager.state.value as ScanSummary).items.map { it.path })
        // The arrow line shows the date read from the 2023 file name.
        assertTrue(texts(root).containsAll(listOf("File da correggere: 1", wrong.fileName, "\u2192 01/01/2023 12:00:00")))
    }

    @Test
    fun fixRepairsTheOfferedFilesAndSpendsACreditForEachVerifiedOne() {
        val items = arrayListOf(item(1, "IMG_20240315_143022.jpg", true), item(2, "IMG_20240315_143023.jpg", false), item(3, "IMG_20240315_143024.jpg", true))
        ScanManager.state.value = ScanSummary(items, 5, 0, "File da correggere: 3")
        CreditManager.credits.value = 2
        val root = screen()
        // The first card shows its path, its current time of t plus 400 days, the new date t, and
        // the label for DateSource.NOME_FILE.
        assertTrue(texts(root).containsAll(listOf("File da correggere: 3", "IMG_20240315_143022.jpg", "Percorso: " + items[0].path, "19/04/2025 14:30:22", "\u2192 15/03/2024 14:30:22", "Dal nome del file")))
        // La colonna dei dettagli, con la riga del titolo a tutta larghezza, arriva al bordo della scheda
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val details = ComposeScreensTest.find(root, "Percorso: " + items[0].path).parent as View
        assertEquals(((details.parent as View).parent as View).width, details.right)
        val progress = ArrayList<Int>()
        // Unconfined starts the collector at once and resumes it on whichever thread emits. The
        // lock guards the list because the test thread reads it later.
        val watch = GlobalScope.launch(Dispatchers.Unconfined) { ScanManager.state.collect { if (it is ScanInProgress) synchronized(progress) { progress += it.progress } } }
        // Three items need fixing but only 2 credits are left, so the button offers 2 files.
        button(root, "Correggi 2 file").performClick()
        // A summary with a new item list marks the finished fix, as distinct from the summary set
        // up before the click.
        idleUntil {
            (ScanManager.state.value as? ScanSummary)?.items.let { it != null && it !== items }
        }
        val fixed = (ScanManager.state.value as ScanSummary).items.map { it.status }
        // Item 1 is fixed. Item 2, the only offered file not registered in the MediaStore, ends as
        // ERRORE. Item 3 was never offered.
        assertEquals(listOf(ResultCode.CORRETTO, ResultCode.ERRORE, ResultCode.DA_ELABORARE), fixed)
        // Only the verified fix spends a credit, so 2 credits become 1.
        assertEquals(1, CreditManager.credits.value)
        assertEquals(t, File(items[0].path).lastModified())
        // With one item still pending and one credit left, the button now offers 1 file.
        assertTrue(texts(root).containsAll(listOf("CORRETTO", "ERRORE", "Correggi 1 file")))
        // Stopping the collector first means the progress list no longer changes while it is read.
        watch.cancel()
        // 45 e 90 sul filesystem, poi da 90 a 100 nel passaggio sul MediaStore
        assertEquals(listOf(45, 90, 95, 100), synchronized(progress) { progress.distinct() })
    }

    @Test
    fun noThanksOnTheRunningOperationDialogStopsTheFix() {
        val items = arrayListOf(item(1, "IMG_20240315_143022.jpg", true), item(2, "IMG_20240315_143023.jpg", true), item(3, "IMG_20240315_143024.jpg", true))
        ScanManager.state.value = ScanSummary(items, 3, 0, "File da correggere: 3")
        CreditManager.credits.value = 3
        val root = screen()
        // Waits for the first progress state, then answers the running-operation dialog with
        // NEGATIVO.
        val watch = GlobalScope.launch(Dispatchers.Unconfined) {
            ScanManager.state.first { it is ScanInProgress }
            MainEventHandler(null, 2).emit(DialogState(RewardStatus.OPERAZIONE_IN_CORSO, DialogAction.NEGATIVO))
        }
        button(root, "Correggi 3 file").performClick()
        // Waiting on the job itself covers a fix that stops without producing a new summary.
        idleUntil { ScanManager.scanJob!!.isCompleted }
        // Items 2 and 3 keep their time of t plus 400 days, so the fix stopped before reaching
        // them. The unchanged count of 3 credits shows none was spent.
        assertEquals(listOf(t + 86_400_000L * 400, t + 86_400_000L * 400), items.drop(1).map { File(it.path).lastModified() })
        assertEquals(3, CreditManager.credits.value)
        // The watcher completed, so the dialog answer was sent while the fix ran.
        assertTrue(watch.isCompleted)
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun withNoCreditsNothingIsOfferedAndNoFileIsTouched() {
        val items = arrayListOf(item(1, "IMG_20240315_143022.jpg", true), item(2, "IMG_2.jpg", false), item(3, "IMG_3.jpg", false))
        // The summary counts one file to fix while three items are listed, and no credit is left.
        ScanManager.state.value = ScanSummary(items, 1, 0, "File da correggere: 1")
        CreditManager.credits.value = 0
        val root = screen()
        // Da 600 dp: pannello laterale e schede con i dettagli completi
        assertTrue(texts(root).containsAll(listOf("Data in galleria", "Nuova data")))
        // La griglia ha circa 600 dp dei 900 dello schermo: due colonne, la terza scheda va sotto la prima
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // Window positions of the first and third cards' file names.
        val (first, third) = listOf(items[0], items[2]).map { IntArray(2).apply { ComposeScreensTest.find(root, it.fileName).getLocationInWindow(this) } }
        // The same x with a larger y puts the third card under the first.
        assertTrue(first[0] == third[0] && first[1] < third[1])
        button(root, "Nessun credito: guarda un video").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Nessun credito: guarda un video", ShadowToast.getTextOfLatestToast())
        // No scan started and the first file keeps its original time.
        assertEquals(listOf(false, t + 86_400_000L * 400), listOf(ScanManager.isScanning, File(items[0].path).lastModified()))
        ScanManager.state.value = ScanSummary(arrayListOf(items[0].copy(status = ResultCode.CORRETTO)), 1, 0, "Tutto ok")
        shadowOf(Looper.getMainLooper()).idle()
        // Once no listed item is pending, the no-credit button is disabled.
        assertFalse(button(root, "Nessun credito: guarda un video").isEnabled)
    }

    @Test
    fun deniedPermissionWarnsAndThenTheDialogLeadsToTheSettings() {
        val root = screen()
        // No media permission is granted in this test, so the click requests both.
        button(root, "Avvia scansione").performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Denying both makes the screen show the permesso_negato string.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(root).contains(app.getString(com.bradevan.datemediafixer.R.string.permesso_negato)))
        // With the rationale flag set for both permissions, the next click opens the Permesso
        // necessario dialog.
        media.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        button(root, "Avvia scansione").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Texts and buttons are searched in the dialog's own content view, not in the activity.
        val dialog = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)!!
        assertTrue(texts(dialog).contains("Permesso necessario"))
        button(dialog, "Apri impostazioni").performClick()
        // The settings button starts the app-details settings screen for a result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Setting ScanManager.state directly shows how the screen renders progress and failure
        // without running a scan.
        ScanManager.state.value = ScanInProgress(40, "IMG_1.jpg")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(root).containsAll(listOf("Scansione in corso: 40%", "IMG_1.jpg")))
        ScanManager.state.value = ScanFailed("Disco pieno")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(root).contains("Disco pieno"))
    }

    @Test
    fun timestampsAndMethodLabels() {
        // 0 gives the placeholder. One day (86,400,000 ms) gives 02/01/1970 with no time. One day
        // plus 1 h, 1 min and 1 s (90,061,000 ms) adds 01:01:01.
        assertEquals(listOf("nd", "02/01/1970", "02/01/1970 01:01:01"), listOf(0L, 86400000L, 90061000L).map { MediaFileInfoUi.formatTimestamp(it, "nd") })
        // null maps to an empty string, and the three DateSource values, in declaration order, map
        // to the three given labels.
        assertEquals(listOf("", "n", "m", "l"), listOf(null, *DateSource.values()).map { MediaFileInfoUi.selectMethodLabel(it, "n", "m", "l") })
    }

    @Test
    fun fixedItemMovesThePagerToTheNextPendingOne() = runBlocking {
        // Ids 1 to 6, with pending items only at ids 2 and 6.
        val codes = listOf(ResultCode.CORRETTO, ResultCode.DA_ELABORARE, ResultCode.CORRETTO, ResultCode.CORRETTO, ResultCode.CORRETTO, ResultCode.DA_ELABORARE)
        val items = mutableStateOf(codes.mapIndexed { i, c -> ListItem(i + 1L, c) })
        val pager = PagerScrollState(6, 300, 20)
        val selected = mutableStateOf<Long?>(4L)
        val pending = mutableStateOf<Long?>(null)
        val move = ScrollToPendingItem(ListStateHolder(pager), selected, pending, items)
        // With a selection and no pending id, the selected id 4 becomes the pending one.
        move(this)
        assertEquals(4L, pending.value)
        selected.value = null
        pending.value = 1L
        // Id 1 is already CORRETTO, so the pager moves to the next pending item, id 2 on page 1,
        // with no offset, and the pending id is cleared.
        move(this)
        assertEquals(listOf(1, 0f, null), listOf(pager.currentPage, pager.currentPageOffsetFraction, pending.value))
        // Le pagine oltre 3 di distanza si saltano: dalla 1 la prossima da elaborare e' la 5, poi si torna alla 1
        pending.value = 3L
        move(this)
        assertEquals(5, pager.currentPage)
        pending.value = 6L
        items.value = items.value.map { if (it.id == 6L) it.copy(kind = ResultCode.CORRETTO) else it }
        // Once id 6 is marked CORRETTO, id 2 is the only pending item left, so the move from id 6
        // wraps round to page 1.
        move(this)
        assertEquals(1, pager.currentPage)
    }
}
