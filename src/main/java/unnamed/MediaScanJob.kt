/*
 * Lists the device's photos and videos from the MediaStore and keeps those whose date needs
 * fixing, with counts of the rows scanned and skipped. MediaStoreQuery asks the media scanner to
 * rescan a batch of paths in one request. It collects each answer through a channel and reports
 * progress after each one.
 */
package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** Scansione: elenca foto e video del MediaStore, ne risolve la data e tiene quelli da correggere. */
class MediaScanJob(private val context: Context, private val progress: suspend (Int, String) -> Unit) {

    suspend fun invoke(scope: CoroutineScope): ScanSummaryResult {
        val entries = ArrayList<FileEntry>()
        var skipped = 0
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_MODIFIED)
        // Images are queried first, then videos, and each row takes its isVideo flag from the
        // pair.
        for ((uri, isVideo) in listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI to false, MediaStore.Video.Media.EXTERNAL_CONTENT_URI to true)) {
            context.contentResolver.query(uri, projection, null, null, null)?.use { c ->
                while (c.moveToNext()) {
                    val path = c.getString(1)
                    // Righe senza file leggibile: contate come saltate
                    if (path == null || !File(path).isFile) { skipped++; continue }
                    // The display name falls back to the file name, and a null date from
                    // TimeUtils.pickDate is stored as 0.
                    entries += FileEntry(c.getLong(0), path, c.getString(2) ?: File(path).name, isVideo, TimeUtils.pickDate(c.getLong(3), c.getLong(4)) ?: 0L)
                }
            }
        }
        // The resolver shares one AtomicInteger counter and the total count for progress. Only
        // results with details are kept. Worked example: with 10 rows, 2 of them without a
        // readable file, the summary gives scanned 8 and skipped 2.
        @Suppress("UNCHECKED_CAST")
        val results = FileDateResolveJob(entries, AtomicInteger(), entries.size, progress, 1).invoke(scope) as List<ResolveResult>
        return ScanSummaryResult(results.mapNotNullTo(ArrayList()) { it.details }, entries.size, skipped)
    }
}

/** Una sola richiesta di riscansione per tutti i percorsi; mappa percorso -> uri per quelli indicizzati. */
suspend fun MediaStoreQuery(paths: Array<String>, context: Context, onProgress: suspend (Int, String) -> Unit): Map<String, Uri> {
    // The channel is unlimited, so trySend from the scanner's callback is never refused for lack
    // of room.
    val answers = Channel<Pair<String, Uri?>>(Channel.UNLIMITED)
    MediaScannerConnection.scanFile(context, paths, null) { path, uri -> answers.trySend(path to uri) }
    val uris = HashMap<String, Uri>()
    // The loop receives one answer per path; a null uri means the path was not indexed and it
    // stays out of the map. With no paths, the loop does not run and the map is empty.
    for (done in 1..paths.size) {
        val (path, uri) = answers.receive()
        if (uri != null) uris[path] = uri
        @Suppress("UNCHECKED_CAST")
        coroutineScope(ScrollToIndexBlock(done, paths, onProgress as TernaryFunction, path, null) as suspend CoroutineScope.() -> Unit)
    }
    return uris
}

object PathNames {
    /**
     * "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path with no slash is returned whole.
     */
    fun displayName(path: String): String = path.substringAfterLast('/')
}
