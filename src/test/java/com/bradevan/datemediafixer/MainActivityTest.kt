package com.bradevan.datemediafixer

import android.content.DialogInterface
import android.os.Looper
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.AppLogger
import unnamed.UpdateStatus
import unnamed.WebVersionServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = WebVersionServer(0)

    @Before
    fun pointAtServer() {
        System.setProperty("update.url", server.url)
        AppLogger.init(app)
        UpdateStatus.updateCheckDone = false
        UpdateStatus.webUpdateAvailable = false
    }

    @After
    fun stopServer() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun log(): String {
        AppLogger.flush()
        return File(app.filesDir, "logs").listFiles()!!.joinToString("\n") { it.readText() }
    }

    @Test
    fun launchLogsEachCallbackAndFindsNoUpdate() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { UpdateStatus.updateCheckDone }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        controller.pause().stop().destroy()
        val log = log()
        for (name in listOf("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy")) assertTrue(name, "MainActivity: $name()" in log)
        assertTrue("InAppUpdateManager.releaseResources()" in log)
    }

    @Test
    fun newerWebVersionOffersTheDownloadPage() {
        server.versionCode = 99
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(UpdateStatus.webUpdateAvailable)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.update_web_download_url), shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(UpdateStatus.webUpdateAvailable)
    }
}
