// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric lacks: rows of real files, their queries and "scan_file".
package unnamed

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File

class MediaStoreProvider : ContentProvider() {
    private class Row(val id: Long, val path: String, val mime: String, var dateTaken: Long?, var dateModified: Long, val uri: Uri)

    private val rows = ArrayList<Row>()

    override fun onCreate() = true

    // Registra un file: _data e mime_type obbligatori, le date facoltative
    override fun insert(uri: Uri, values: ContentValues?): Uri = synchronized(rows) {
        val path = values!!.getAsString(MediaStore.MediaColumns.DATA)
        val id = rows.size + 1L
        val itemUri = ContentUris.withAppendedId(uri, id)
        rows += Row(id, path, values.getAsString(MediaStore.MediaColumns.MIME_TYPE), values.getAsLong(MediaStore.MediaColumns.DATE_TAKEN),
            values.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED) ?: (File(path).lastModified() / 1000), itemUri)
        itemUri
    }

    // .../images/media e .../video/media elencano per tipo; un uri con id da' quella riga
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val id = uri.lastPathSegment?.toLongOrNull()
        val kind = if (uri.pathSegments.contains("video")) "video/" else "image/"
        // Selection, its arguments and the sort order are ignored, unlike the platform provider,
        // which filters and sorts by them.
        val cursor = MatrixCursor(projection)
        synchronized(rows) {
            for (r in rows) {
                if (if (id != null) r.id != id else !r.mime.startsWith(kind)) continue
                // A null projection throws here, where the platform provider returns all columns.
                cursor.addRow(projection!!.map { column ->
                    when (column) {
                        MediaStore.MediaColumns._ID -> r.id
                        MediaStore.MediaColumns.DATA -> r.path
                        MediaStore.MediaColumns.DISPLAY_NAME -> File(r.path).name
                        MediaStore.MediaColumns.MIME_TYPE -> r.mime
                        MediaStore.MediaColumns.DATE_TAKEN -> r.dateTaken
                        MediaStore.MediaColumns.DATE_MODIFIED -> r.dateModified
                        else -> null
                    }
                })
            }
        }
        return cursor
    }

    // MediaStore.scanFile: rilegge l'ora del file (nessun metadato, quindi DATE_TAKEN si svuota) e rende l'uri della riga
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        val out = Bundle()
        if (method != "scan_file" || arg == null) return out
        val file = File(arg)
        synchronized(rows) {
            val row = rows.firstOrNull { File(it.path).canonicalPath == file.canonicalPath } ?: return out
            if (!file.exists()) return out
            row.dateTaken = null
            row.dateModified = file.lastModified() / 1000
            out.putParcelable(Intent.EXTRA_STREAM, row.uri)
        }
        return out
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Changes nothing and reports 0 rows, unlike MediaStore, which updates matching rows; delete
     * below does the same for deletion.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
