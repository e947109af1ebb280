package com.bradevan.mylog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppLogger;
import unnamed.LogLevel;
import unnamed.WorkSuccess;

@RunWith(RobolectricTestRunner.class)
public class MyLogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String todaysLog() throws Exception {
        File file = new File(app.getFilesDir(), "logs/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log");
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    /** The startup provider in the manifest runs MyLogInitializer, as at a new process's start. */
    private void startProcess() throws Exception {
        Field instance = AppInitializer.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.bradevan.datemediafixer.androidx-startup");
    }

    @Test
    public void loggedLineReachesTodaysFileOffTheMainThread() throws Exception {
        startProcess();
        AppLogger.log(LogLevel.WARN, "prova di scrittura", new IllegalStateException("causa"), false);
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
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
            ActivityController<FeniceActivity> controller = Robolectric.buildActivity(FeniceActivity.class).setup();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.sorry), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(app.getString(R.string.supporto), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void uncaughtExceptionIsRecordedAndBringsUpCrashScreen() throws Exception {
        startProcess();
        Thread worker = new Thread(() -> {
            throw new IllegalArgumentException("guasto");
        }, "lavoro");
        worker.start();
        worker.join();
        assertTrue(todaysLog().contains("arresto imprevisto nel thread lavoro"));
        assertTrue(todaysLog().contains("IllegalArgumentException: guasto"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeniceActivity.class.getName(), started.getComponent().getClassName());
    }
}
