/*
 * Builds the app's start scene in one Robolectric run. A MediaStore provider is registered and
 * filled with three one-byte JPEGs, and the log and web-version servers are started, with the
 * app's system properties pointed at them. The manifest's initializers run as at process start,
 * then MainActivity is launched and left to run for about two seconds. Every visible text is
 * printed, and a PNG is saved of the dialog still showing, or else of the main window.
 */
package com.bradevan.datemediafixer

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.DateEngineTest
import unnamed.MediaStoreProvider
import unnamed.Rec2longServer
import unnamed.WebVersionServer

/** The README's start: the app launched as on a phone, with the MediaStore holding a few files and the servers it talks to on this machine. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DateEngineTest.RealMediaScanner::class])
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val dcim = File(app.filesDir, "DCIM").apply { mkdirs() }
        // The first two files share one DATE_TAKEN value though their names differ, and the third
        // has none.
        for ((name, taken) in listOf("IMG_20240315_143022.jpg" to 1710513022000L, "IMG_20230101_120000.jpg" to 1710513022000L, "IMG_20240601_090000.jpg" to null)) {
            // A real one-byte file backs each row, so the DATA path points at something on disk.
            val file = File(dcim, name).apply { writeBytes(byteArrayOf(1)) }
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg"); put(MediaStore.MediaColumns.DATE_TAKEN, taken)
            })
        }
        val logServer = Rec2longServer(File(app.cacheDir, "rec2long").apply { mkdirs() })
        System.setProperty("rec2long.url", logServer.url)
        // Serves the installed version code, so the web version is not newer than the app.
        val webServer = WebVersionServer(app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode)
        System.setProperty("update.url", webServer.url)
        // Runs the manifest's initializers as at process start, after the servers' addresses are
        // in place.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.bradevan.datemediafixer.androidx-startup")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 100 rounds of 20 ms looper time plus 20 ms real sleep, about two seconds each, so work
        // on other threads can finish and post back.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        // Only a dialog still showing is captured; otherwise the activity window is.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val screen = dialog?.window?.decorView ?: activity.window.decorView
        printTexts(activity.window.decorView)
        if (dialog != null) { println("-- dialog --"); printTexts(screen) }

        // Sized to the laid-out view; NATIVE graphics mode makes draw render real pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // Relative to the working directory of the test run.
        val png = File("target/screenshots/main.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + png.absolutePath)
        webServer.stop()
        logServer.stop()
    }

    private fun printTexts(view: View) {
        // Invisible and gone views are skipped with their children, so only text on screen is
        // printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
