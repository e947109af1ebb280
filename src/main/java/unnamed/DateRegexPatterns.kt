package unnamed

import android.media.ExifInterface
import java.io.InputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.regex.Pattern

// Le date lette dai nomi sono ore locali salvate come UTC; anni validi 1971..anno corrente.
object DateRegexPatterns {
    val currentYear: Int get() = LocalDate.now().year

    // AAMMGG_HHMMSS, es. IMG_240315_143022.jpg
    val shortYearDateTimePattern: Pattern = Pattern.compile("(?<!\\d)(\\d{2})(\\d{2})(\\d{2})[_-](\\d{2})(\\d{2})(\\d{2})(?!\\d)")

    // M-G-AAAA h.mm.ss AM/PM, es. Screenshot 03-15-2024 02.30.22 PM.png
    val amPmDateTimePattern: Pattern = Pattern.compile(
        "(?<!\\d)(\\d{1,2})[-_.](\\d{1,2})[-_.](\\d{4})[ _-]+(?:at[ _-]+)?(\\d{1,2})[-_.:](\\d{2})[-_.:](\\d{2}) ?([AaPp][Mm])(?![A-Za-z])")

    // Secondi NSDate (9 cifre a se', decimali ammessi), es. IMG_732456789.jpg; non l'ora dopo una data AAAAMMGG_
    val secondsSince2001Pattern: Pattern = Pattern.compile("(?<![\\d.])(?<!\\d{8}[-_. T])(\\d{9})(?:\\.\\d+)?(?!\\d)")

    // AAAAMMGG_HHMMSS con separatori facoltativi, es. IMG_20240315_143022.jpg, PXL_20240315_143022123.jpg
    val dateTimePattern: Pattern = Pattern.compile(
        "(?<!\\d)((?:19|20)\\d{2})[-_.]?(\\d{2})[-_.]?(\\d{2})[-_. T]?(\\d{2})[-_.:]?(\\d{2})[-_.:]?(\\d{2})")

    val epochDigitsPattern: Pattern = Pattern.compile("\\d{10,}")

    // Solo la data AAAAMMGG, es. IMG-20240315-WA0001.jpg
    val fallbackDateTimePattern: Pattern = Pattern.compile("(?<!\\d)((?:19|20)\\d{2})[-_.]?(\\d{2})[-_.]?(\\d{2})(?!\\d)")

    // GG-MM-AAAA, es. Festa 15.03.2024.jpg
    val dayMonthYearPattern: Pattern = Pattern.compile("(?<!\\d)(\\d{1,2})[-_. ](\\d{1,2})[-_. ](\\d{4})(?!\\d)")

    /** Prima corrispondenza valida: gruppi anno, mese, giorno e, con withTime, ore, minuti, secondi. */
    fun parseWithPattern(text: String, pattern: Pattern, withTime: Boolean): Long? {
        val m = pattern.matcher(text)
        while (m.find()) {
            val year = m.group(1).toInt()
            if (year > currentYear || year < 1971) continue
            try {
                val time = if (withTime) LocalDateTime.of(year, m.group(2).toInt(), m.group(3).toInt(), m.group(4).toInt(), m.group(5).toInt(), m.group(6).toInt())
                else LocalDateTime.of(year, m.group(2).toInt(), m.group(3).toInt(), 0, 0)
                return time.toEpochSecond(ZoneOffset.UTC) * 1000L
            } catch (e: Exception) {
                AppLogger.log(LogLevel.ERROR, "Data impossibile in $text", e, false)
            }
        }
        return null
    }

    // METADATA_KEY_DATE dei video, es. 20240315T143022.000Z
    private val metadataDate = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})T(\\d{2})(\\d{2})(\\d{2})")

    fun parseMetadataDate(text: String): Long? = parseWithPattern(text, metadataDate, true)
}

// MyExif: data EXIF in secondi, con lo scarto del tag offset se c'e' (altrimenti ora locale come UTC); 0 se assente.
class ExifReader(stream: InputStream) {
    private val exif = stream.use { ExifInterface(it) }

    fun readTimestamp(tag: String, offsetTag: String): Long {
        val value = exif.getAttribute(tag) ?: return 0L
        return try {
            val offset = exif.getAttribute(offsetTag)?.let { ZoneOffset.of(it) } ?: ZoneOffset.UTC
            LocalDateTime.parse(value.trim(), exifFormat).toEpochSecond(offset)
        } catch (e: Exception) {
            0L
        }
    }

    private companion object {
        val exifFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss")
    }
}

object TimeUtils {
    // DATE_TAKEN in ms, altrimenti DATE_MODIFIED in secondi; null se mancano entrambe.
    fun pickDate(dateTakenMs: Long, dateModifiedSec: Long): Long? =
        if (dateTakenMs > 0) dateTakenMs else if (dateModifiedSec > 0) dateModifiedSec * 1000L else null
}
