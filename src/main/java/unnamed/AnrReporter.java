package unnamed;

import android.content.Context;
import android.os.Looper;

import java.lang.ref.Reference;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Rileva ANR basico (main thread bloccato) e ne registra il report. */
public abstract class AnrReporter {
    public static volatile long lastReportTime = 0L;
    public static final LockHolder lock = new LockHolder((byte) 1);
    public static volatile boolean enabled = true;

    public static final AtomicBoolean reported = new AtomicBoolean(false);
    public static final AtomicBoolean pending = new AtomicBoolean(false);
    public static final AtomicInteger count = new AtomicInteger(0);

    public static void appendThreadStack(StringBuilder sb, Thread thread, StackTraceElement[] elements) {
        sb.append("Thread ");
        sb.append(thread.getName());
        sb.append(" (stato ");
        sb.append(thread.getState());
        sb.append(")\n");
        for (StackTraceElement element : elements) {
            sb.append("");
            sb.append(element);
            char c = '\n';
            sb.append(c);
        }
    }

    public static void reportAnr(long elapsedSinceDispatchMs) {
        Thread mainThread = Looper.getMainLooper().getThread();
        mainThread.getClass();
        StringBuilder sb = new StringBuilder(4096);
        sb.append("ANR: thread principale bloccato da almeno ");
        sb.append(elapsedSinceDispatchMs);
        sb.append("");
        StackTraceElement[] mainStack = mainThread.getStackTrace();
        mainStack.getClass();
        AnrReporter.appendThreadStack(sb, mainThread, mainStack);
        // Aggiunge gli stack degli altri thread (escluso quello corrente),
        // finche il report resta sotto i 20000 caratteri.
        try {
            Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();
            all.getClass();
            for (Map.Entry<Thread, StackTraceElement[]> entry : all.entrySet()) {
                Thread t = (Thread) entry.getKey();
                StackTraceElement[] stack = (StackTraceElement[]) entry.getValue();
                if (sb.length() >= 20000) {
                    break;
                }
                if (t != mainThread && t != Thread.currentThread()) {
                    stack.getClass();
                    if (stack.length != 0) {
                        t.getClass();
                        AnrReporter.appendThreadStack(sb, t, stack);
                    }
                }
            }
        } catch (Exception ignored) {
            // Best-effort diagnostica.
        }

        if (sb.length() > 20000) {
            sb.setLength(20000);
        }

        String report = sb.toString();
        ConcurrentLinkedQueue entries = Logger2.entries;
        LogLevel level = LogLevel.ERROR;
        Logger2.log(level, report, null, true);
        // Solo alla prima segnalazione pianifica l'invio del log.
        if ((reported.compareAndSet(false, true))) {
            Context context = null;
            Reference reference2 = Logger2.contextRef;
            if (reference2 != null) {
                context = (Context) reference2.get();
            }
            if (context != null) {
                LogFileSender.scheduleLatestLogSend(context, 30000L, true);
            }
        }

    }
}
