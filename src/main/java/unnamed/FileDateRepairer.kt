/*
 * Sets each media item's file modification time to its newDate, then checks through the MediaStore
 * that the gallery sees the new date. It returns the verified items first and the failed ones
 * second. Items pass two stages: a per-file filesystem write checked by reading the time back,
 * then one batched MediaStore lookup for all items that passed it. Every item ends in exactly one
 * returned list and gets exactly one onCheck call, either ERRORE or CORRETTO. Progress runs from 0
 * to 90 during the filesystem stage, and 90 marks the start of the MediaStore stage.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.FileTime
import java.util.Date
import kotlin.math.abs

internal suspend fun repairFileDates(
    items: List<MediaItem>,
    onProgress: suspend (Int, String) -> Unit,
    context: Context,
    onCheck: ItemCheck
): Pair<List<MediaItem>, List<MediaItem>> {
    // Collects every failed item, whichever stage failed; it is returned as the second element.
    val cli = mutableListOf<MediaItem>()
    // Filled together with pathsToVerify, with the same items in the same order, so the paths sent
    // to MediaStoreQuery match these items.
    val toVerify = mutableListOf<MediaItem>()
    val pathsToVerify = mutableListOf<String>()
    val verifiedOk = mutableListOf<MediaItem>()
    // Used only as a divisor inside the loop, so an empty list never divides by zero.
    val total = items.size
    items.forEachIndexed { index, it ->
        val done = index + 1
        var okForFs = false
        val fileExists = File(it.path).exists()
        if (!fileExists) {
            AppLogger.log(LogLevel.ERROR, "${PathNames.displayName(it.path)} file non esiste più, marcato in errore", show = false)
            cli += it
            onCheck(it, ResultCode.ERRORE)
            // Progress is scaled to 0..90; for example, item 3 of 4 gives 3*90/4 = 67.
            onProgress((done * 90 / total).coerceIn(0, 90), it.fileName)
        } else {
            val file = File(it.path)
            // First, try Files.setLastModifiedTime.
            try {
                val path = file.toPath()
                Files.setLastModifiedTime(path, FileTime.fromMillis(it.newDate))
                // Reading the time back catches file systems that accept the call but store a
                // different or coarser value.
                val actualMs = Files.getLastModifiedTime(path).toMillis()
                // Up to 61 seconds of difference are accepted.
                okForFs = abs(actualMs - it.newDate) <= 61000
            } catch (ex: Exception) {
                AppLogger.log(LogLevel.ERROR, "${PathNames.displayName(it.path)} errore Files.get/setLastModifiedTime: ${Date(it.newDate)}", ex, show = true)
            }
            // Fallback, only if Files.* didn't work.
            if (!okForFs) {
                // Reached both after a Files.* exception and after a read-back outside the
                // tolerance.
                try {
                    // A false return only logs; the read-back below still decides the outcome.
                    if (!file.setLastModified(it.newDate)) {
                        AppLogger.log(LogLevel.ERROR, "${PathNames.displayName(it.path)} impossibile fixare con File.setLastModified", show = true)
                    }
                    // Actual verification now.
                    val actualMs = file.lastModified()
                    okForFs = abs(actualMs - it.newDate) <= 61000
                    if (!okForFs) {
                        AppLogger.log(LogLevel.ERROR, "${PathNames.displayName(it.path)} impossibile controllare con File.lastModified", show = true)
                    }
                } catch (ex: Exception) {
                    AppLogger.log(LogLevel.ERROR, "${PathNames.displayName(it.path)} errore File.get/setLastModifiedTime: ${Date(it.newDate)}", ex, show = true)
                }
            }
            // Reported after both attempts, whether the item succeeded or not.
            onProgress((done * 90 / total).coerceIn(0, 90), it.fileName)
            if (!okForFs) {
                cli += it
                onCheck(it, ResultCode.ERRORE)
            } else {
                AppLogger.log(LogLevel.INFO, "${PathNames.displayName(it.path)} fixato su filesystem: ${Date(it.newDate)}", show = false)
                // This item still has to pass the final verification in the MediaStore.
                pathsToVerify += it.path
                toVerify += it
            }
        }
    }
    // Only if there's something to verify.
    if (pathsToVerify.isNotEmpty()) {
        // Only items whose filesystem time was confirmed reach this stage.
        onProgress(90, "Verifica indicizzazione media...")
        // One single pass on the MediaStore for all items at once.
        val mediaUris = MediaStoreQuery(
            paths = pathsToVerify.toTypedArray(),
            context = context,
            onProgress = onProgress
        )
        // Results are keyed by path, so items sharing a path share the same uri.
        toVerify.forEach {
            val uri = mediaUris[it.path]
            // No uri: the MediaStore rescan failed.
            if (uri == null) {
                AppLogger.log(LogLevel.ERROR, "${PathNames.displayName(it.path)} rescan MediaStore fallito, marcato in errore", show = true)
                cli += it
                onCheck(it, ResultCode.ERRORE)
            } else {
                // Read the date stored in the MediaStore.
                val mediaStoreDate = readMediaStoreDate(context, uri)
                // Success needs both a readable date and a difference within tolerance; a null
                // date or a larger gap ends in ERRORE.
                when {
                    // The date could not be read back.
                    mediaStoreDate == null -> {
                        cli += it
                        AppLogger.log(LogLevel.ERROR, "${PathNames.displayName(it.path)} impossibile rileggere la data dal MediaStore, marcato in errore", show = true)
                        onCheck(it, ResultCode.ERRORE)
                    }
                    // 23.6-hour tolerance.
                    abs(mediaStoreDate - it.newDate) > 84960000 -> {
                        cli += it
                        AppLogger.log(LogLevel.ERROR, "${PathNames.displayName(it.path)} la galleria mostra ancora ${Date(mediaStoreDate)} invece di ${Date(it.newDate)}, marcato in errore", show = true)
                        onCheck(it, ResultCode.ERRORE)
                    }
                    else -> {
                        verifiedOk += it
                        onCheck(it, ResultCode.CORRETTO)
                    }
                }
            }
        }
    }
    // The first list holds items confirmed by both stages, and the second holds items that failed
    // any stage.
    return Pair(verifiedOk, cli)
}
/**
 * Returns null when the cursor is null, has no row or the query throws, so the caller marks the
 * item in error. Column 0 is DATE_TAKEN and column 1 is DATE_MODIFIED, and TimeUtils.pickDate
 * receives both.
 */
private fun readMediaStoreDate(ctx: Context, uri: Uri): Long? = try {
    ctx.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED), null, null, null)?.use { c ->
        if (c.moveToFirst()) TimeUtils.pickDate(c.getLong(0), c.getLong(1)) else null
    }
} catch (e: Exception) {
    AppLogger.log(LogLevel.ERROR, "Errore rilettura MediaStore per $uri", e, show = false)
    null
}
