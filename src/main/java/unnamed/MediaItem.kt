package unnamed

/** Esito di un file: le schermate leggono l'ordinale in quest'ordine. */
enum class ResultCode { DA_ELABORARE, CORRETTO, ERRORE }

enum class DateSource { NOME_FILE, METADATA_EXIF_XMP, LAST_MODIFIED_FILESYSTEM }

/** Un file da correggere: galleryDate e' la data del MediaStore, newDate quella risolta (ms). */
data class MediaItem(
    @JvmField val id: Long,
    @JvmField val fileName: String,
    @JvmField val path: String,
    @JvmField val lastModified: Long,
    @JvmField val galleryDate: Long,
    @JvmField val newDate: Long,
    @JvmField val dateSource: DateSource,
    @JvmField val isVideo: Boolean,
    @JvmField val status: ResultCode,
)

/** Una riga del MediaStore; galleryDate in ms da TimeUtils.pickDate, 0 se assente. */
class FileEntry(val id: Long, val path: String, val title: String, val isVideo: Boolean, val galleryDate: Long)

class ResolvedDate(val millis: Long, val source: DateSource)

class ResolveResult(val details: MediaItem?)

class ScanSummaryResult(val filesToFix: ArrayList<MediaItem>, val scannedCount: Int, val skippedCount: Int)

typealias ItemCheck = suspend (MediaItem, ResultCode) -> Unit
