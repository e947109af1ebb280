/*
 * Finds a capture time for media files and reports the ones whose result differs from the stored
 * gallery date. The job is itself a suspend function of a CoroutineScope. Mode 0 resolves one
 * FileEntry; any other mode starts one async resolution per list element in the given scope and
 * waits for all of them. Each resolution tries date patterns in the normalized file name first,
 * then video metadata or EXIF, then the filesystem modification time. Every resolution shares the
 * processed counter, which decides when the progress callback fires.
 */
package unnamed

import android.media.MediaMetadataRetriever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.io.File
import java.io.FileInputStream
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.MatchResult
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * The processed counter is shared by all concurrent resolutions. Total is the number of files they
 * are measured against.
 */
class FileDateResolveJob(
    val input: Any,
    val processed: AtomicInteger,
    val total: Int,
    val progress: suspend (Int, String) -> Unit,
    val mode: Byte,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Input must be a FileEntry when mode is 0 and a list of FileEntry otherwise; a mismatch
        // throws ClassCastException here.
        return if (mode.toInt() == 0) resolveOne(input as FileEntry)
        else resolveAll(input as ArrayList<*>, scope)
    }

    // Restituisce la corrispondenza solo se il pattern compare una sola volta nel testo
    private fun uniqueMatch(pattern: Pattern, text: String): MatchResult? {
        val matcher = pattern.matcher(text)
        if (!matcher.find()) return null
        val result = matcher.toMatchResult()
        // The result is captured before the second find because find moves the matcher; a second
        // hit makes the name ambiguous.
        return if (matcher.find()) null else result
    }

    private suspend fun resolveOne(entry: FileEntry): ResolveResult {
        val path: String = entry.path
        val title: String = entry.title
        val file = File(path)
        val isVideo = entry.isVideo
        val name = file.name
        val currentYear = DateRegexPatterns.currentYear
        val cleanName = normalizeName(name)

        // Pattern 1: anno a due cifre (+2000), mese, giorno, ore, minuti, secondi
        val fromName: Long? = uniqueMatch(DateRegexPatterns.shortYearDateTimePattern, cleanName)?.let { mr ->
            try {
                // A two-digit year such as 23 becomes 2023. A year outside 1971 to the current
                // year yields null, so the chain moves on to the next pattern.
                val year = 2000 + mr.group(1).toInt()
                if (year > currentYear || year < 1971) return@let null
                val month = mr.group(2).toInt()
                val day = mr.group(3).toInt()
                val hour = mr.group(4).toInt()
                val min = mr.group(5).toInt()
                val sec = mr.group(6).toInt()

                // Digits are read as UTC wall-clock time. An impossible month or day throws
                // DateTimeException, which is logged, and null is returned.
                LocalDateTime.of(year, month, day, hour, min, sec)
                    .toEpochSecond(ZoneOffset.UTC) * 1000L
            } catch (e: Exception) {
                AppLogger.log(LogLevel.ERROR, "Errore5 per $cleanName", e, false)
                null
            }
        }
        // Pattern 2: mese-giorno-anno-ore-minuti-secondi-a.m./p.m.
        ?: uniqueMatch(DateRegexPatterns.amPmDateTimePattern, cleanName)?.let { mr ->
            try {
                val month = mr.group(1).toInt()
                val day = mr.group(2).toInt()
                val year = mr.group(3).toInt()
                if (year > currentYear || year < 1971) return@let null
                val hour = mr.group(4).toInt()
                if (hour !in 1..12) return@let null
                val minute = mr.group(5).toInt()
                val second = mr.group(6).toInt()
                val ampm: String = mr.group(7)
                // Conversione a 24 ore
                val hour24 = hour % 12 + (if (ampm.equals("pm", true)) 12 else 0)

                LocalDateTime.of(year, month, day, hour24, minute, second)
                    .toEpochSecond(ZoneOffset.UTC) * 1000L
            } catch (e: Exception) {
                AppLogger.log(LogLevel.ERROR, "Errore6 per $cleanName", e, false)
                null
            }
        }
        // Pattern 3: NSDate (secondi da 01/01/2001)
        ?: uniqueMatch(DateRegexPatterns.secondsSince2001Pattern, cleanName)?.let { mr ->
            try {
                val seconds = mr.group(1).toLong()
                // 978307200 is the offset in seconds from the Unix epoch to the start of 2001 UTC,
                // so a value of 0 gives 978307200000 ms.
                val millis = (seconds + 978307200L) * 1000L
                val year = Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).year
                if (year > currentYear || year < 1971) null else millis
            } catch (e: Exception) { AppLogger.log(LogLevel.ERROR, "Errore7 per $cleanName", e, false); null }
        }
        // Pattern 4
        ?: DateRegexPatterns.parseWithPattern(cleanName, DateRegexPatterns.dateTimePattern, true)
        // Timestamp epoch: 10 cifre in secondi o 13-19 cifre (millisecondi nelle prime 13)
        ?: run {
            val matcher = DateRegexPatterns.epochDigitsPattern.matcher(cleanName)
            var found: Long? = null
            // Every digit run is tried until one gives a plausible year. Runs that do not start
            // with 1 are skipped, as are runs of length 11, 12 or 20 and above. For example,
            // 1700000000 gives 1700000000000 ms. A 16-digit run uses only its first 13 digits.
            while (found == null && matcher.find()) {
                val t = matcher.group()
                if (t[0] != '1') continue
                val millis: Long = try {
                    if (t.length == 10) t.toLong() * 1000L
                    else if (t.length >= 13 && t.length < 20) t.substring(0, 13).toLong()
                    else continue
                } catch (e: Exception) { AppLogger.log(LogLevel.ERROR, "Errore2 per $cleanName", e, false); continue }
                val year = Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).year
                if (year <= currentYear && year >= 1971) found = millis
            }
            found
        }
        ?: DateRegexPatterns.parseWithPattern(cleanName, DateRegexPatterns.fallbackDateTimePattern, false)
        // Fallback giorno, mese, anno: valido solo con una sola corrispondenza dall'anno plausibile
        ?: run {
            // Day, month and year are read as groups 1, 2 and 3. A second match with a plausible
            // year makes the whole fallback give null, not the first match.
            val matcher = DateRegexPatterns.dayMonthYearPattern.matcher(cleanName)
            var match: MatchResult? = null
            var ambiguous = false
            while (matcher.find()) {
                // A missing or non-numeric year group skips that match, so it does not count
                // toward ambiguity.
                val year = matcher.group(3)?.toIntOrNull() ?: continue
                if (year > currentYear || year < 1971) continue
                if (match != null) { ambiguous = true; break }
                match = matcher.toMatchResult()
            }
            val mby = match
            if (ambiguous || mby == null) null else try {
                // Only a date is known, so the time is set to midnight UTC.
                LocalDateTime.of(mby.group(3).toInt(), mby.group(2).toInt(), mby.group(1).toInt(), 0, 0, 0)
                    .toEpochSecond(ZoneOffset.UTC) * 1000L
            } catch (e: Exception) { AppLogger.log(LogLevel.ERROR, "Errore8 per $cleanName", e, false); null }
        }
        ?: run {
            AppLogger.log(LogLevel.ERROR, "Nessun pattern trovato per: $name", null, false)
            null
        }

        // A date from the name wins. Otherwise video metadata or EXIF is used, and the
        // modification time is the last resort.
        val resolved = if (fromName != null) { ResolvedDate(fromName, DateSource.NOME_FILE) } else {
            AppLogger.log(LogLevel.INFO, "Non risolto dal nome: ${file.absolutePath.substringAfterLast('/', file.absolutePath)}", null, true)
            val resolvedValue: Long? = if (isVideo) {
                videoDate(file)
            } else {
                val exif = try { ExifReader(FileInputStream(file)) } catch (e: Exception) {
                    AppLogger.log(LogLevel.ERROR, "MyExif: impossibile leggere EXIF da " + file.name, e, false); null }
                // The three EXIF fields are tried in this order, and 0 counts as absent. The
                // chosen value is multiplied by 1000 to give milliseconds.
                exif?.let { p ->
                    val exifSeconds =
                        p.readTimestamp("DateTimeOriginal", "OffsetTimeOriginal").takeIf { it != 0L } ?:
                        p.readTimestamp("DateTime", "OffsetTime").takeIf { it != 0L } ?:
                        p.readTimestamp("DateTimeDigitized", "OffsetTimeDigitized").takeIf { it != 0L }
                    exifSeconds?.times(1000L)
                }
            }
            if (resolvedValue != null) ResolvedDate(resolvedValue, DateSource.METADATA_EXIF_XMP) else {
                AppLogger.log(LogLevel.INFO, "Non risolto manco da exif/metadata: ${file.absolutePath.substringAfterLast('/', file.absolutePath)}", null, true)
                // File.lastModified returns 0 for a missing file. runCatching also turns thrown
                // exceptions into 0.
                ResolvedDate(runCatching { file.lastModified() }.getOrDefault(0L), DateSource.LAST_MODIFIED_FILESYSTEM)
            }
        }

        val status = ResultCode.DA_ELABORARE
        val millis = resolved.millis
        // The modification time is read again here, apart from any value used as the resolved
        // date.
        val details = MediaItem(
            entry.id, title, entry.path, file.lastModified(), entry.galleryDate, millis, resolved.source, isVideo, status
        )
        // Il dettaglio viene restituito solo se la data risolta differisce da entry.galleryDate di oltre 84.960.000 ms
        val mismatch = if (abs(entry.galleryDate - millis) > 84960000L) details else null
        val resolveResult = ResolveResult(mismatch)

        // Aggiorna il contatore e notifica l'avanzamento ogni 15 file e all'ultimo
        val incrementAndGet = processed.incrementAndGet()
        // With total 40, progress fires at 15, 30 and 40, with percentages 37, 75 and 100 from
        // integer division. A total of 0 never reports.
        if (total > 0 && (incrementAndGet % 15 == 0 || incrementAndGet == total)) {
            // The clamp keeps the value within 0 to 100 if the shared counter grows past total.
            val percentage = ((incrementAndGet * 100) / total).coerceIn(0, 100)
            progress(percentage, title)
        }
        return resolveResult
    }

    // Data dai metadati video meno la durata; null se assente o illeggibile
    private fun videoDate(file: File): Long? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            val s = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DATE) ?: return null
            val metadataDate = DateRegexPatterns.parseMetadataDate(s)
            if (metadataDate != null) {
                // Durata negativa o non numerica considerata zero
                val sf = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION)
                val duration = sf?.toLongOrNull()?.takeIf { it >= 0L } ?: 0L
                // The metadata date minus the duration is returned, both taken as milliseconds.
                metadataDate - duration
            } else null
        } catch (e: Exception) {
            AppLogger.log(LogLevel.ERROR, "DateFileResolver: metadata video illeggibili per ${file.name}", e, false); null
        } finally {
            // Release runs on every path, including the early null return when the date key is
            // missing. Errors from release itself are ignored.
            try { retriever.release() } catch (ignored: Throwable) {}
        }
    }

    private suspend fun resolveAll(list: ArrayList<*>, scope: CoroutineScope): Any? {
        // Each entry gets its own coroutine in the caller's scope. awaitAll returns the
        // ResolveResults in the list's order and fails if any of them throws.
        val asyncJobs = list.map { entry ->
            scope.async { resolveOne(entry as FileEntry) }
        }
        return asyncJobs.awaitAll()
    }

    /**
     * Normalizza il nome file in forma NFKC, rimuove i caratteri di controllo bidirezionali
     * invisibili e converte le cifre decimali Unicode in cifre ASCII prima del parsing delle date.
     * Applicata solo al nome file, non al path completo.
     */
    private fun normalizeName(name: String): String {
        // Fast-path: stringhe ASCII-only non possono contenere nè caratteri Unicode bidi invisibili nè cifre non-ASCII e NFKC non le modifica, quindi si salta l'intera normalizzazione.
        if (name.all { it.code <= 0x7F }) return name

        // NFKC folds compatibility forms, such as fullwidth digits, into their plain equivalents
        // before filtering.
        val nfkc = Normalizer.normalize(name, Normalizer.Form.NFKC)

        return buildString(nfkc.length) {
            var i = 0
            while (i < nfkc.length) {
                val c = nfkc.codePointAt(i)
                i += Character.charCount(c)
                // These code points are invisible direction marks, embeddings and isolates.
                // Dropping them lets the date patterns match across where they were.
                if (c in 0x200E..0x200F || c == 0x061C || c in 0x202A..0x202E || c in 0x2066..0x2069) continue
                // Decimal digits left over from other scripts are mapped to ASCII by their value,
                // so an Arabic-Indic three becomes 3.
                if (Character.getType(c) == Character.DECIMAL_DIGIT_NUMBER.toInt()) {
                    val digit = Character.digit(c, 10)
                    if (digit >= 0) {
                        append('0' + digit)
                        continue
                    }
                }
                appendCodePoint(c)
            }
        }
    }
}
