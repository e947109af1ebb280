/*
 * Checks how a file's date is resolved and repaired, on Robolectric with Android's real media
 * scanner. resolve runs FileDateResolveJob on one file under DCIM and returns its details, so each
 * test compares the chosen date and where it came from: the file name, the file system time, EXIF
 * data or video metadata. The scan test registers rows in a MediaStoreProvider, runs MediaScanJob
 * over them and feeds the files it flags to repairFileDates, which must set each file's
 * modification time or report an error. The last test round-trips credits through their DataStore
 * file.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.provider.MediaStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DateEngineTest.RealMediaScanner::class])
class DateEngineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(app.filesDir, "DCIM").apply { mkdirs() }
    private val t = 1710513022000L // 2024-03-15 14:30:22 UTC

    /** Robolectric's MediaScannerConnection drops the scan; this runs Android's own, which asks the "media" provider. */
    @Implements(MediaScannerConnection::class)
    class RealMediaScanner {
        @ForType(MediaScannerConnection::class)
        interface Real {
            @Static @Direct
            fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?)
        }

        companion object {
            /**
             * Replaces the static scanFile and passes every call, with its arguments unchanged, to
             * the real implementation.
             */
            @JvmStatic @Implementation
            fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) =
                reflector(Real::class.java).scanFile(context, paths, mimeTypes, callback)
        }
    }

    /**
     * With mtime above 0 the file gets one byte and that modification time; with the default 0
     * nothing is written, so the result rests on the name alone.
     */
    private fun resolve(name: String, mtime: Long = 0L, isVideo: Boolean = false): MediaItem = runBlocking {
        val file = File(dir, name)
        if (mtime > 0) file.apply { writeBytes(byteArrayOf(1)) }.setLastModified(mtime)
        (FileDateResolveJob(FileEntry(1, file.path, name, isVideo, 0L), AtomicInteger(), 1, { _, _ -> }, 0).invoke(this) as ResolveResult).details!!
    }

    @Test
    fun eachNamePatternGivesItsDate() {
        // t less its time of day 14:30:22 (52,222,000 ms) is 1710460800000, the date expected for
        // patterns that carry no time.
        val day = 1710460800000L
        mapOf("IMG_240315_143022.jpg" to t, "Screenshot 03-15-2024 02.30.22\u202FPM.png" to t, "IMG_732456789.jpg" to 1710763989000L,
            "IMG_20240315_143022.jpg" to t, "PXL_20240315_143022123.jpg" to t, "FB_IMG_1710513022.jpg" to t, "mmexport1710513022000.jpg" to t,
            "IMG-20240315-WA0001.jpg" to day, "Festa 15.03.2024.jpg" to day).forEach { (name, date) ->
            val item = resolve(name)
            assertEquals(name, date, item.newDate)
            assertEquals(name, DateSource.NOME_FILE, item.dateSource)
        }
    }

    @Test
    fun ambiguousOrImpossibleNameFallsBackToFileTime() {
        // The first name holds two dates and the second a month 13, so neither settles a date and
        // the 1600000000000 ms file time set by resolve is used.
        for (name in listOf("Festa 15.03.2024 - 16.03.2024.jpg", "IMG_20241345_101010.jpg")) {
            val item = resolve(name, 1600000000000L)
            assertEquals(name, 1600000000000L, item.newDate)
            assertEquals(name, DateSource.LAST_MODIFIED_FILESYSTEM, item.dateSource)
        }
    }

    @Test
    fun photoExifDateWithItsOffsetAndVideoDateLessItsDuration() {
        val file = File(dir, "DSC01234.jpg")
        // An 8×8 JPEG gives ExifInterface a file it can write tags into.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file)
        // 10:20:30 at +02:00 is 08:20:30 UTC, so the expected 1688199630000 ms already has the two
        // hours taken off.
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2023:07:01 10:20:30")
            setAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL, "+02:00")
            saveAttributes()
        }
        val item = resolve(file.name)
        assertEquals(1688199630000L, item.newDate)
        assertEquals(DateSource.METADATA_EXIF_XMP, item.dateSource)

        val clip = File(dir, "clip.mp4").path
        // The shadow retriever serves a recording time equal to t and a 60000 ms duration for this
        // path; the file itself is never written.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DATE, "20240315T143022.000Z")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        val video = resolve("clip.mp4", isVideo = true)
        // A video's date is its metadata date less its duration: t − 60000.
        assertEquals(t - 60000, video.newDate)
        assertEquals(DateSource.METADATA_EXIF_XMP, video.dateSource)
    }

    /**
     * Writes a one-byte file and inserts a matching row into the image or video table by MIME
     * type; taken is in milliseconds and modifiedSec in seconds, and either may be null.
     */
    private fun register(name: String, mime: String, taken: Long?, modifiedSec: Long?): File {
        val file = File(dir, name).apply { writeBytes(byteArrayOf(1)) }
        val table = if (mime.startsWith("video")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        app.contentResolver.insert(table, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.MIME_TYPE, mime)
            put(MediaStore.MediaColumns.DATE_TAKEN, taken); put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSec)
        })
        return file
    }

    @Test
    fun scanKeepsFilesOffByMoreThan23_6HoursAndRepairFixesThem() = runBlocking {
        // Registers the app's MediaStoreProvider under the media authority, which the scanner and
        // the inserts reach.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Four rows: a taken time 1 h from the name's date, a name far from its taken time, a
        // video modified 24 h after its name's date, and a row whose file is then deleted.
        register("IMG_20240315_143022.jpg", "image/jpeg", t + 3_600_000L, null)
        val wrong = register("IMG_20230101_120000.jpg", "image/jpeg", t, null)
        val video = register("VID_20240315_143022.mp4", "video/mp4", null, t / 1000 + 86_400)
        register("gone.jpg", "image/jpeg", t, null).delete()
        val progress = ArrayList<Int>()
        val scan = MediaScanJob(app) { p, _ -> progress += p }.invoke(this)
        // The two rows more than 23.6 h off are flagged; the row 1 h off is not.
        assertEquals(setOf(wrong.path, video.path), scan.filesToFix.map { it.path }.toSet())
        // The three rows with files count as scanned and the deleted one as skipped; progress ends
        // at 100.
        assertEquals(listOf(3, 1, 100), listOf(scan.scannedCount, scan.skippedCount, progress.last()))

        val item = scan.filesToFix.first { it.path == wrong.path }
        // A copy pointing at a file that does not exist must come back as an error.
        val vanished = item.copy(path = File(dir, "vanished.jpg").path)
        val checks = HashMap<String, ResultCode>()
        // repairFileDates reports a code per item through the last lambda and returns the verified
        // and failed lists.
        val (verified, failed) = repairFileDates(listOf(item, vanished), { _, _ -> }, app) { i, code -> checks[i.path] = code }
        assertEquals(mapOf(item.path to ResultCode.CORRETTO, vanished.path to ResultCode.ERRORE), checks)
        assertEquals(listOf(listOf(item), listOf(vanished)), listOf(verified, failed))
        // The repair set the file's modification time to the resolved date.
        assertEquals(item.newDate, wrong.lastModified())
    }

    @Test
    fun creditsSurviveAReload() = runBlocking {
        // Loads stored credits, then starts the save loop that writes credits when pendingWrites
        // is signalled.
        CreditManager.loadCredits(app)
        CreditManager.scope.launch { CreditManager.saveCredits(app) }
        CreditManager.credits.value = 50
        // 50 less 20 leaves 30; the request for 40 exceeds that and leaves 30 unchanged.
        CreditManager.consume(20)
        CreditManager.consume(40)
        assertEquals(30, CreditManager.credits.value)
        // Another test's save loop (one process, many tests) may take a signal: ask again until this one writes.
        withTimeout(5000) { while (app.creditsDataStore.data.first()[CreditManager.creditsKey] != 30) { CreditManager.pendingWrites.trySend(Unit); delay(20) } }
        // The value lives in credits.preferences_pb under the app's datastore directory.
        assertTrue(File(app.filesDir, "datastore/credits.preferences_pb").isFile)
        // Zeroing the in-memory value first shows the 30 read back comes from the stored file.
        CreditManager.credits.value = 0
        CreditManager.loadCredits(app)
        assertEquals(30, CreditManager.credits.value)
    }
}
