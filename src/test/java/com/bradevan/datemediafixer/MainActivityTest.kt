/*
 * Drives MainActivity under Robolectric through the app's process-wide singletons. Each test
 * starts the activity with launch(), which records its controller so that stopServerAndActivities
 * can tear down any activity still alive. A test steers the activity by setting shared state such
 * as UpdateStatus, ConsentManager, ScanManager and the consent information, or by emitting events.
 * It then runs the main looper and checks the view tree, the current DialogEvents type and the log
 * files. Those singletons outlive a test, so pointAtServer resets the update flags first, and
 * tests put back what they change.
 */
package com.bradevan.datemediafixer

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.google.android.ump.UserMessagingPlatform
import java.security.Permission
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AdMobInitializer
import unnamed.AppLogger
import unnamed.AppStartupCoroutine
import unnamed.ConsentManager
import unnamed.CreditManager
import unnamed.DialogAction
import unnamed.DialogEvents
import unnamed.DialogRequest
import unnamed.EventType
import unnamed.LibrariesScope
import unnamed.RewardEarned
import unnamed.RewardFailed
import unnamed.RewardStatus
import unnamed.RewardedAdManager
import unnamed.ScanManager
import unnamed.UpdateFlags
import unnamed.UpdateStatus
import unnamed.WebVersionServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built with version code 0; a test that wants a newer web version raises versionCode on it,
     * as newerWebVersionOffersTheDownloadPage does with 99.
     */
    private val server = WebVersionServer(0)

    @Before
    fun pointAtServer() {
        // The update check takes its address from this property, so each launch talks to the local
        // server unless a test points it elsewhere.
        System.setProperty("update.url", server.url)
        AppLogger.init(app)
        // These flags are shared by every test: each one starts with no check done and no web
        // update, and tests that want the main screen at once set updateCheckDone to true before
        // launching.
        UpdateStatus.updateCheckDone = false
        UpdateStatus.webUpdateAvailable = false
    }

    private val launched = ArrayList<ActivityController<MainActivity>>()

    /** Activities still alive would keep collecting the app's flows in later tests. */
    @After
    fun stopServerAndActivities() {
        server.stop()
        // Controllers a test has already destroyed are skipped, so no activity is destroyed twice.
        launched.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist before the test looks for them.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it }

    /**
     * Up to 300 rounds of main-looper idling with 10 ms real sleeps between them, so work on other
     * threads can post back. On timeout it returns without failing and leaves the next assertion
     * to report it.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun log(): String {
        // Flushes first so lines still held by the logger are on disk, then joins every file in
        // the logs folder; the !! fails the test if that folder is missing.
        AppLogger.flush()
        return File(app.filesDir, "logs").listFiles()!!.joinToString("\n") { it.readText() }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; null
     * when none matches.
     */
    private fun find(view: View, text: String): View? = if (view is TextView && view.text == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    private fun click(activity: MainActivity, text: String) {
        var view = find(activity.window.decorView, text)!!
        // The matched label is often a child of the clickable row, so the walk climbs parents
        // until one has a click listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Drains the main looper so menus and dialogs opened by the click are on screen before the
        // next lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launchLogsEachCallbackStartsTheStartUpWorkAndFindsNoUpdate() {
        // Clears the once-only start flags so this launch runs consent, credits and library
        // start-up again, which the test then checks.
        for (once in listOf(ConsentManager.started, CreditManager.started, LibrariesScope.initialized)) once.set(false)
        // The web check waits on a server that doesn't answer until it is closed
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        System.setProperty("update.url", "http://localhost:${silent.localPort}/version.txt")
        val controller = launch()
        // Two seconds of looper time while the check hangs, so the screen is seen in its waiting
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val decor = controller.get().window.decorView
        assertTrue(find(decor, "Aggiornamento in corso") != null && find(decor, "Avvia scansione") == null)
        // Closing the socket ends the pending check, which still sets updateCheckDone and, as the
        // assertions show, raises no dialog.
        silent.close()
        idleUntil { UpdateStatus.updateCheckDone }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(find(decor, "Aggiornamento in corso") == null && find(decor, "Avvia scansione") != null)
        assertTrue(ConsentManager.started.get() && CreditManager.started.get() && LibrariesScope.initialized.get())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // Destroyed by hand so the log holds all six lifecycle callbacks and the resource release.
        controller.pause().stop().destroy()
        val log = log()
        for (name in listOf("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy")) assertTrue(name, "MainActivity: $name()" in log)
        assertTrue("InAppUpdateManager.releaseResources()" in log)
    }

    @Test
    fun topBarOpensTheAboutDialogThePrivacyOptionsFormAndTheDebugEntries() {
        // Set before launch so the main screen shows at once instead of the update wait.
        UpdateStatus.updateCheckDone = true
        val activity = launch().get()
        click(activity, "Informazioni")
        assertEquals(RewardStatus.INFO_APP, shownDialog())
        val about = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(listOf("Informazioni", "Privacy", "Novità").all { find(about, it) != null })
        // Clears the about dialog so the next clicks reach the activity's window.
        DialogEvents.show(RewardStatus.NESSUNO)
        val consent = UserMessagingPlatform.getConsentInformation(app)
        consent.privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
        click(activity, "Menu")
        // With the status NOT_REQUIRED the menu has no privacy entry; the second Menu click closes
        // it, so it can be reopened after the status changes.
        assertNull(find(activity.window.decorView, "Opzioni privacy"))
        click(activity, "Menu")
        consent.privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED
        click(activity, "Menu")
        click(activity, "Opzioni privacy")
        // The form's error line is the sign that the click reached the form; the log must also
        // show the PRIVACY_OPTIONS event was collected.
        idleUntil { "privacy form errore" in log() }
        assertTrue("collezionato TipoEvento: PRIVACY_OPTIONS" in log())
        consent.privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
        click(activity, "Menu")
        // The debug entry's exception comes back through performClick into the test; the looper is
        // drained before the screen is checked for the 'OOM simulato' text.
        assertThrows(RuntimeException::class.java) { click(activity, "RuntimeException (Originale)") }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(find(activity.window.decorView, "OOM simulato"))
    }

    @Test
    fun aDestroyedActivitysBannerAsksForNoMoreAds() {
        UpdateStatus.updateCheckDone = true
        // Ads marked as initialised and allowed, so the banner tries to load and, in this test,
        // logs 'banner non caricato' on failure.
        AdMobInitializer.mobileAdsInitialized.value = true
        ConsentManager.canRequestAds.value = true
        val controller = launch()
        idleUntil { "banner non caricato" in log() }
        // Failures counted at destroy time; after 125 s of looper time and a real pause the count
        // must not have grown.
        val failures = Regex("banner non caricato").findAll(log()).count()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(failures, Regex("banner non caricato").findAll(log()).count())
    }

    @Test
    fun newerWebVersionOffersTheDownloadPage() {
        // Above the app's own version code, so the web check offers the update dialog.
        server.versionCode = 99
        val activity = launch().get()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(UpdateStatus.webUpdateAvailable)
        // The positive button opens the page from update_web_download_url and clears
        // webUpdateAvailable.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.update_web_download_url), shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(UpdateStatus.webUpdateAvailable)
    }

    /**
     * The type of the dialog DialogEvents currently holds, which the activity renders.
     */
    private fun shownDialog() = DialogEvents.current.value.type

    @Test
    fun rewardEarnedAddsFiftyCreditsAndAFailureIsReported() {
        launch()
        // Runs the start-up work to its end on this thread, so the credits are loaded before their
        // value is taken.
        runBlocking { AppStartupCoroutine(app, 0).invoke(null) }
        val before = CreditManager.credits.value
        RewardedAdManager.emitEvent(RewardEarned)
        // Each RewardEarned adds 50, e.g. 10 credits become 60.
        idleUntil { CreditManager.credits.value == before + 50 }
        assertEquals(before + 50, CreditManager.credits.value)
        // A RewardFailed event is shown as ERRORE_REWARDED_NON_DISPONIBILE.
        RewardedAdManager.emitEvent(RewardFailed("Rewarded non ancora caricato."))
        idleUntil { shownDialog() == RewardStatus.ERRORE_REWARDED_NON_DISPONIBILE }
        assertEquals(RewardStatus.ERRORE_REWARDED_NON_DISPONIBILE, shownDialog())
    }

    @Test
    fun privacyEventOpensTheFormOnlyWhenRequired() {
        launch()
        val consent = UserMessagingPlatform.getConsentInformation(app)
        consent.privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
        UpdateFlags.emit(EventType.PRIVACY_OPTIONS_IF_REQUIRED)
        // When privacy options aren't required the event opens no form and ends in the
        // ERRORE_REWARDED_NON_DISPONIBILE dialog.
        idleUntil { shownDialog() == RewardStatus.ERRORE_REWARDED_NON_DISPONIBILE }
        assertEquals(RewardStatus.ERRORE_REWARDED_NON_DISPONIBILE, shownDialog())
        DialogEvents.show(RewardStatus.NESSUNO)
        consent.privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED
        UpdateFlags.emit(EventType.PRIVACY_OPTIONS_IF_REQUIRED)
        idleUntil { "privacy form errore" in log() }
        // When they are required the form is tried, its error logged, and no dialog replaces
        // NESSUNO.
        assertEquals(RewardStatus.NESSUNO, shownDialog())
        // The consent information is shared, so the status is put back for later tests.
        consent.privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
    }

    @Test
    fun backDuringAnAnalysisAsksToWaitAndNoCancelsItFlushesTheLogAndEndsTheApp() {
        val activity = launch().get()
        // A job that only ends by cancellation is registered as the scan job with isScanning set,
        // so back finds a scan running and asks to wait.
        val analysis = ScanManager.scope.launch { awaitCancellation() }
        ScanManager.scanJob = analysis
        ScanManager.isScanning = true
        activity.onBackPressed()
        assertEquals(RewardStatus.OPERAZIONE_IN_CORSO, shownDialog())
        var exit: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> exit = e }
        // System.exit would end the test JVM, so the exit check throws a SecurityException
        // carrying the status; the empty checkPermission lets every other action through.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // Answering NEGATIVO cancels the scan, flushes the log and exits; the exception from
            // the exit is uncaught and lands in the handler set above.
            DialogEvents.answer(DialogRequest(RewardStatus.OPERAZIONE_IN_CORSO), DialogAction.NEGATIVO)
            idleUntil { exit != null }
        } finally {
            // Restores the JVM-wide manager, the handler and isScanning even when the wait fails,
            // so later tests run normally.
            System.setSecurityManager(null)
            Thread.setDefaultUncaughtExceptionHandler(handler)
            ScanManager.isScanning = false
        }
        assertEquals("exit 0", exit?.message)
        assertTrue(analysis.isCancelled)
        assertTrue(activity.isFinishing)
        assertTrue("collezionato TipoEvento: FINISH" in log())
    }
}
