/*
 * Exercises the logging library inside the app under Robolectric. It covers lines written to the
 * day's file in logs, the crash path that records an uncaught exception and opens FeniceActivity,
 * and the upload of pending logs to a local Rec2longServer. It also covers the report of a blocked
 * main thread. Each test gets a fresh server whose address goes into rec2long.url, and tests that
 * need the initializers call startProcess first. The file lungo.pendente holds the
 * newline-separated names still to send; received files land under the cache's rec2long folder.
 */
package com.bradevan.mylog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkerParameters;

import com.bradevan.datemediafixer.R;
import com.bradevan.mylog.cloud.MyLogWorker;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.AnrReporter;
import unnamed.AppLogger;
import unnamed.LogFileSender;
import unnamed.LogHandlerHolder;
import unnamed.LogLevel;
import unnamed.Rec2longServer;
import unnamed.SendResult;
import unnamed.WorkSuccess;

@RunWith(RobolectricTestRunner.class)
public class MyLogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server writes each received file here under its log name.
     */
    private final File received = new File(app.getCacheDir(), "rec2long");
    private Rec2longServer server;

    @Before
    public void startServer() {
        received.mkdirs();
        server = new Rec2longServer(received);
        System.setProperty("rec2long.url", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // The flag is static and the upload test turns it off, so it is put back after every test.
        AnrReporter.enabled = true;
    }

    private String read(File file) throws Exception {
        // ISO-8859-1 maps every byte to one char, so zipped content reads without loss; a missing
        // file reads as empty.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "ISO-8859-1") : "";
    }

    private void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls up to 1500 times with 20 ms sleeps, about 30 s; on timeout it returns and the next
        // assertion reports the failure.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
    }

    /**
     * The chosen modification time matters: the newest log is picked by it, not by its name.
     */
    private File logFile(String name, byte[] bytes, long modified) throws Exception {
        File file = new File(app.getFilesDir(), "logs/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        file.setLastModified(modified);
        return file;
    }

    private String pendingList() throws Exception {
        return read(new File(app.getFilesDir(), "lungo.pendente"));
    }

    private String todaysLog() throws Exception {
        // Today's file is named yyyy-MM-dd.log, e.g. 2026-01-02.log.
        File file = new File(app.getFilesDir(), "logs/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    /** The startup provider in the manifest runs MyLogInitializer, as at a new process's start. */
    private void startProcess() throws Exception {
        // AppInitializer keeps a static instance that remembers initializers already run; clearing
        // it lets the provider start them again in the same JVM.
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.bradevan.datemediafixer.androidx-startup");
    }

    @Test
    public void loggedLineReachesTodaysFileOffTheMainThread() throws Exception {
        startProcess();
        AppLogger.log(LogLevel.WARN, "prova di scrittura", new IllegalStateException("causa"), false);
        // The line is written by another thread, so the loop polls up to 2 s for the cause's text.
        for (int i = 0; i < 100 && !todaysLog().contains("causa"); i++) {
            Thread.sleep(20);
        }
        String log = todaysLog();
        assertTrue(log, log.contains("WARN prova di scrittura"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: causa"));
    }

    @Test
    public void workerSucceedsOnceTheLoggerIsUp() throws Exception {
        AppLogger.log(6, "MainActivity: onCreate()");
        assertTrue(new MyLogWorker(app, new WorkerParameters()).doWork() instanceof WorkSuccess);
        assertTrue(todaysLog().contains("ERROR MainActivity: onCreate()"));
    }

    @Test
    public void crashScreenShowsFixedDialogAndButtonsClose() {
        // A fresh activity for each button, since either click finishes the one it belongs to.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
            ActivityController<FeniceActivity> controller = Robolectric.buildActivity(FeniceActivity.class).setup();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.sorry), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(app.getString(R.string.supporto), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
            // Not cancelable, so only the buttons close the screen.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void uncaughtExceptionIsRecordedAndBringsUpCrashScreen() throws Exception {
        startProcess();
        // The thread has no handler of its own, so the exception reaches the default handler set
        // by the initializers.
        Thread worker = new Thread(() -> {
            throw new IllegalArgumentException("guasto");
        }, "lavoro");
        worker.start();
        // The handler runs on the dying thread before it ends, so after join the log line and the
        // started activity can be checked without polling.
        worker.join();
        assertTrue(todaysLog().contains("arresto imprevisto nel thread lavoro"));
        assertTrue(todaysLog().contains("IllegalArgumentException: guasto"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeniceActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void supportButtonUploadsTheLatestLogThroughWorkManagerAndRetriesAfterAServerError() throws Exception {
        startProcess();
        // The test thread runs the main looper only between its steps: no ANR report may queue the log again.
        AnrReporter.enabled = false;
        // The upload waits for a validated network: here mobile data, which is metered.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Only VALIDATED is added and NOT_METERED is not, so the active network reports as
        // metered.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        assertTrue(connectivity.isActiveNetworkMetered());
        AppLogger.log(LogLevel.ERROR, "prima dell'arresto", null, false);
        // The line must be on disk before the crash screen queues today's file.
        waitFor(() -> todaysLog().contains("prima dell'arresto"));
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log";
        // First attempt fails with 503.
        server.status = 503;
        Robolectric.buildActivity(FeniceActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The support click queues today's log name before any upload has happened.
        assertEquals(name, pendingList());

        // After 64 s of looper time the file still hasn't been received; one more second lets the
        // upload run and meet the 503.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        Thread.sleep(200);
        assertFalse(new File(received, name).exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> todaysLog().contains("rec2long ha risposto http 503 per " + name));
        // A 503 leaves the name queued for a retry.
        assertEquals(name, pendingList());
        // The retry is scheduled after the 503 is logged: wait for it before the clock moves on.
        Looper work = ShadowLooper.getAllLoopers().stream().filter(l -> l.getThread().getName().equals("WorkManager")).findFirst().get();
        waitFor(() -> shadowOf(work).getNextScheduledTaskTime().toMillis() > 0);

        server.status = 200;
        // With the server answering 200, a further 60 s of looper time reaches the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> todaysLog().contains("file " + name + " inviato a rec2long"));
        String sent = read(new File(received, name));
        assertTrue(sent, sent.contains("ERROR prima dell'arresto"));
        // The local log may have grown after the upload, so the sent copy only has to be its
        // prefix.
        assertTrue(read(new File(app.getFilesDir(), "logs/" + name)).startsWith(sent));
        // Once the last name is sent the queue file is deleted.
        assertFalse(new File(app.getFilesDir(), "lungo.pendente").exists());
    }

    @Test
    public void statusDecidesWhatStaysQueuedAndLargeLogsGoZipped() throws Exception {
        // 1,048,577 bytes, one over 1 MiB: this file goes zipped, while the eight-byte one goes as
        // is.
        byte[] large = new byte[1024 * 1024 + 1];
        Arrays.fill(large, (byte) 'x');
        logFile("2026-01-01.log", large, 0);
        logFile("2026-01-02.log", "piccolo\n".getBytes(), 0);
        logFile("2026-01-03.log", new byte[0], 0);
        File list = new File(app.getFilesDir(), "lungo.pendente");
        Files.write(list.toPath(), "2026-01-02.log\n2026-01-01.log".getBytes());

        server.status = 429;
        // 429 gives DA_RITENTARE and leaves the queue as it was.
        assertEquals(SendResult.DA_RITENTARE, LogFileSender.sendPendingFiles(app));
        assertEquals("2026-01-02.log\n2026-01-01.log", pendingList());
        server.status = 404;
        // 404 gives COMPLETATO and the queue file is removed, unlike with 429.
        assertEquals(SendResult.COMPLETATO, LogFileSender.sendPendingFiles(app));
        assertFalse(list.exists());

        // Drops any copy from the earlier rounds, so the check below sees this round's upload.
        new File(received, "2026-01-02.log").delete();
        // An empty file (03), a name with no file (04) and the two real logs.
        Files.write(list.toPath(), "2026-01-03.log\n2026-01-04.log\n2026-01-02.log\n2026-01-01.log".getBytes());
        server.status = 204;
        assertEquals(SendResult.COMPLETATO, LogFileSender.sendPendingFiles(app));
        assertFalse(list.exists());
        assertEquals("piccolo\n", read(new File(received, "2026-01-02.log")));
        // The empty file is never sent, yet it and the missing one leave the queue with the rest.
        assertFalse(new File(received, "2026-01-03.log").exists());
        // The large log arrives zipped under its own name, with one entry of that name holding
        // every byte.
        java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.FileInputStream(new File(received, "2026-01-01.log")));
        assertEquals("2026-01-01.log", zip.getNextEntry().getName());
        assertEquals(large.length, zip.readAllBytes().length);
        // The temporary mylog-invio- files built for the upload are gone from the cache.
        assertEquals(0, app.getCacheDir().list((dir, file) -> file.startsWith("mylog-invio-")).length);
    }

    @Test
    public void pendingListKeepsValidNamesAddsTheNewestLogOnceAndVanishesWhenEmpty() throws Exception {
        Files.write(new File(app.getFilesDir(), "lungo.pendente").toPath(), " 2026-01-02.log \nnote.txt\n2026-01-02.log\n2026-1-3.log".getBytes());
        // Lines are trimmed, names not of the form yyyy-MM-dd.log such as note.txt or 2026-1-3.log
        // are dropped, and duplicates stay.
        assertEquals(Arrays.asList("2026-01-02.log", "2026-01-02.log"), LogFileSender.getPendingFiles(app));
        logFile("2026-01-01.log", "a".getBytes(), 3000);
        logFile("2026-01-05.log", "b".getBytes(), 2000);
        logFile("appunti.log", "c".getBytes(), 9000);
        // The newest valid log by modification time is appended: 2026-01-01.log (3000) wins over
        // 2026-01-05.log (2000), and appunti.log (9000) doesn't fit the pattern. The second call
        // adds nothing, and the list is rewritten with valid names only.
        LogFileSender.scheduleLatestLogSend(app, 0, false);
        LogFileSender.scheduleLatestLogSend(app, 0, false);
        assertEquals("2026-01-02.log\n2026-01-02.log\n2026-01-01.log", pendingList());
        // Each call removes one occurrence, so the duplicate needs two calls.
        LogFileSender.removePendingFile(app, "2026-01-02.log");
        assertEquals("2026-01-02.log\n2026-01-01.log", pendingList());
        LogFileSender.removePendingFile(app, "2026-01-02.log");
        LogFileSender.removePendingFile(app, "2026-01-01.log");
        // Removing the last name deletes the file.
        assertFalse(new File(app.getFilesDir(), "lungo.pendente").exists());
    }

    @Test
    public void blockedMainThreadIsReportedWithStacksAndOnlyTheFirstReportQueuesTheLog() throws Exception {
        startProcess();
        AppLogger.log(LogLevel.INFO, "prima del blocco", null, false);
        waitFor(() -> todaysLog().contains("prima del blocco"));
        // Only the first report queues the log, so the flag is cleared before the check.
        AnrReporter.reported.set(false);
        Looper logLooper = LogHandlerHolder.handler.getLooper();
        // The check runs on the log handler's looper; the main looper isn't idled between these
        // steps, so what it posts there stays unrun while the clock moves on.
        shadowOf(logLooper).idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        shadowOf(logLooper).idle();
        waitFor(() -> todaysLog().contains("Thread Reference Handler"));
        String log = todaysLog();
        String main = "Thread " + Looper.getMainLooper().getThread().getName() + " (stato ";
        assertTrue(log, log.contains("ERROR ANR: thread principale bloccato da almeno 5000" + main));
        // The main thread's stack is dumped first, and the log thread's own isn't dumped.
        assertTrue(log.indexOf(main) < log.indexOf("Thread Reference Handler"));
        assertFalse(log.contains("Thread MyLog "));
        // The first report queued today's log.
        assertTrue(pendingList().endsWith(".log"));

        new File(app.getFilesDir(), "lungo.pendente").delete();
        // With reported still set, a second report is logged but queues nothing.
        AnrReporter.reportAnr(7000);
        waitFor(() -> todaysLog().contains("almeno 7000"));
        assertFalse(new File(app.getFilesDir(), "lungo.pendente").exists());
    }
}
