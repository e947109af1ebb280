/*
 * Keeps a persisted queue of daily log file names and uploads them in the background.
 * scheduleLatestLogSend queues the newest log and schedules the upload job. sendPendingFiles later
 * walks the queue, uploads each file and drops it once it is sent, rejected, missing or empty.
 * Every read-modify-write of the queue file runs under PENDING_LOCK, while SEND_LOCK lets only one
 * send pass run at a time. SEND_LOCK is always taken before PENDING_LOCK, an order new code must
 * keep. Both locks are static objects, so they order callers within one process only.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.bradevan.mylog.cloud.MyLogFileWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;

/**
 * Invio e gestione della coda persistente dei file di log verso rec2long.
 *
 * I file inviati o gia' resi irrecuperabili vengono rimossi dall'elenco
 * persistito in {@code filesDir/lungo.pendente}, una riga per file.
 */
public abstract class LogFileSender {
    /**
     * Only names made of four, two and two digits joined by hyphens, with a .log suffix, count as
     * log files, both in the logs folder and in the queue file.
     */
    public static final Regex LOG_FILE_NAME_PATTERN = new Regex("^\\d{4}-\\d{2}-\\d{2}\\.log$");
    public static final Object PENDING_LOCK = new Object();
    public static final Object SEND_LOCK = new Object();

    /**
     * Returns a snapshot; later changes to the queue do not affect it.
     */
    public static List getPendingFiles(Context context) {
        List pendingFiles;
        synchronized (PENDING_LOCK) {
            pendingFiles = readPendingFiles(context);
        }
        return pendingFiles;
    }

    public static void scheduleLatestLogSend(Context context, long delayMillis, boolean flushNow) {
        File[] files = new File(context.getFilesDir(), "logs").listFiles();
        String name;
        if (files != null) {
            ArrayList logFiles = new ArrayList<>();
            for (File file : files) {
                if (LOG_FILE_NAME_PATTERN.matches(file.getName())) {
                    logFiles.add(file);
                }
            }
            // il file modificato per ultimo; a parita' resta il primo trovato
            File latestLogFile = null;
            for (Object item : logFiles) {
                File file = (File) item;
                if (latestLogFile == null || latestLogFile.lastModified() < file.lastModified()) {
                    latestLogFile = file;
                }
            }
            name = latestLogFile != null ? latestLogFile.getName() : null;
        } else {
            name = null;
        }
        // name is null both when the logs folder cannot be listed and when no file in it matches
        // the pattern.
        if (name == null) {
            AppLogger.log(LogLevel.WARN, "MyLog: nessun file di log da inviare a rec2long", null, false);
            return;
        }
        synchronized (PENDING_LOCK) {
            List pendingFiles = readPendingFiles(context);
            // A name already queued is not added again, so repeated calls leave no duplicate
            // entries.
            if (!pendingFiles.contains(name)) {
                writePendingFiles(context, CollectionHelpers.plus((Collection) pendingFiles, name));
            }
        }
        if (flushNow) {
            Handler handler = LogHandlerHolder.handler;
            // If no handler has been set, the immediate flush is skipped without notice.
            if (handler != null) {
                handler.postDelayed(LogHandlerHolder.runLogsboxRunnable, delayMillis);
            }
        }
        // The upload job starts one minute after the flush delay; for example, delayMillis 5000
        // gives an initial delay of 65000 ms.
        schedulePendingUpload(context, delayMillis + 60000L);
    }

    public static void schedulePendingUpload(Context context, long delayMillis) {
        try {
            WorkRequestBuilder builder = new WorkRequestBuilder(MyLogFileWorker.class);
            builder.setInitialDelay(delayMillis);
            LinkedHashSet triggers = new LinkedHashSet<>();
            NetworkRequestWrapper networkRequest = new NetworkRequestWrapper(null);
            Set triggerSet = CollectionHelpers.toSet(triggers);
            // Of the constraints, only the need for a connected network is switched on here.
            Constraints constraints = new Constraints(networkRequest, NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);
            ((WorkSpec) builder.workSpec).constraints = constraints;
            // A failed job is retried with a one-minute backoff.
            builder.setBackoffCriteria(1L, TimeUnit.MINUTES);
            WorkRequest request = builder.build();
            WorkManagerInstance workManager = WorkManagerInstance.getInstance(context);
            List requests = ListFactory.listOf(request);
            // The work is unique under a fixed name with REPLACE, so a new call replaces an
            // unfinished job and its delay instead of adding a second job.
            new UniqueWorkContinuation(workManager, "mylog-invio-file", ExistingWorkPolicy.REPLACE, requests).enqueue();
        } catch (Throwable throwable) {
            // Any Throwable is logged as a warning and swallowed, so callers never see a
            // scheduling failure.
            AppLogger.log(LogLevel.WARN, "MyLog: impossibile pianificare l'invio del file", throwable, false);
        }
    }

    public static void removePendingFile(Context context, String fileName) {
        synchronized (PENDING_LOCK) {
            List pendingFiles = readPendingFiles(context);
            // The file is rewritten only when the name is present.
            if (pendingFiles.contains(fileName)) {
                writePendingFiles(context, CollectionHelpers.minus((Iterable) pendingFiles, fileName));
            }
        }
    }

    public static SendResult sendPendingFiles(Context context) {
        SendResult sendResult;
        List pendingFiles;
        synchronized (SEND_LOCK) {
            // The queue is read once, so names queued during the pass wait for the next call.
            pendingFiles = getPendingFiles(context);
            sendResult = SendResult.COMPLETATO;
            if (!pendingFiles.isEmpty()) {
                AppLogger.log(LogLevel.INFO, "MyLog: invio file a rec2long avviato, in elenco " + pendingFiles.size(), null, false);
                PlatformHelper platformHelper = new PlatformHelper(context, (byte) 10);
                Iterator iterator = pendingFiles.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    String str = (String) iterator.next();
                    File file = new File(new File(context.getFilesDir(), "logs"), str);
                    // A missing or zero-length file is dropped from the queue with no upload
                    // attempt.
                    if (file.isFile() && file.length() != 0) {
                        // Ordinal 0 marks the file as sent and 1 as rejected for good, and both
                        // remove it from the queue. Ordinal 2 stops the pass and leaves this name
                        // and all later ones queued for a retry. Any other ordinal throws
                        // NoWhenBranchMatchedException.
                        int ordinal = platformHelper.uploadLog(file).ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                sendResult = SendResult.DA_RITENTARE;
                                break;
                            }
                            removePendingFile(context, str);
                            AppLogger.log(LogLevel.ERROR, "MyLog: file " + str + " rifiutato da rec2long, non verra' ritentato", null, false);
                        } else {
                            removePendingFile(context, str);
                            AppLogger.log(LogLevel.INFO, "MyLog: file " + str + " inviato a rec2long", null, false);
                        }
                    } else {
                        removePendingFile(context, str);
                    }
                }
            }
        }
        // COMPLETATO is also returned for an empty queue and whenever the pass reaches the end.
        return sendResult;
    }

    /**
     * Callers must hold PENDING_LOCK, as every caller in this class does, because
     * writePendingFiles rewrites the same file.
     */
    public static List readPendingFiles(Context context) {
        try {
            File file = new File(context.getFilesDir(), "lungo.pendente");
            if (file.exists()) {
                ArrayList lines = new ArrayList<>(FilesKt.readLines(file, Charsets.UTF_8));
                // Trimming first lets lines with surrounding spaces still match. Blank lines then
                // fail the pattern and are dropped.
                ArrayList trimmedLines = new ArrayList<>(CollectionSizes.sizeOrDefault(lines));
                int size = lines.size();
                for (int i = 0; i < size; i++) {
                    trimmedLines.add(StringHelpers.trim((String) lines.get(i)).toString());
                }
                // restano solo le righe con un nome di file di log valido
                ArrayList fileNames = new ArrayList<>();
                int trimmedSize = trimmedLines.size();
                for (int i = 0; i < trimmedSize; i++) {
                    Object line = trimmedLines.get(i);
                    if (LOG_FILE_NAME_PATTERN.matches((String) line)) {
                        fileNames.add(line);
                    }
                }
                // Duplicate names are kept as read.
                return CollectionHelpers.toList(fileNames);
            }
        } catch (Exception e) {
            // un elenco illeggibile vale come elenco vuoto
        }
        return EmptyList.INSTANCE;
    }

    public static void writePendingFiles(Context context, ArrayList fileNames) {
        try {
            File file = new File(context.getFilesDir(), "lungo.pendente");
            // An empty queue is stored as no file at all, which readPendingFiles reads back as an
            // empty list.
            if (fileNames.isEmpty()) {
                file.delete();
                return;
            }
            File tempFile = new File(context.getFilesDir(), "lungo.pendente.tmp");
            // Names are joined with newlines and written to a temporary file first. When the
            // rename succeeds, a reader never sees a half-written queue file.
            FilesKt.writeText(tempFile, CollectionHelpers.joinToString(fileNames, "\n", null, null, 0, null, 62), Charsets.UTF_8);
            // se la rinomina fallisce si elimina la destinazione e si riprova
            if (!tempFile.renameTo(file)) {
                file.delete();
                tempFile.renameTo(file);
            }
        } catch (Exception e) {
            // errori di scrittura ignorati
        }
    }
}
