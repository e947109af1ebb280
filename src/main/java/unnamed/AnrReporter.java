package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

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
        ConcurrentLinkedQueue entries = AppLogger.queue;
        LogLevel level = LogLevel.ERROR;
        AppLogger.log(level, report, null, true);
        // Solo alla prima segnalazione pianifica l'invio del log.
        if ((reported.compareAndSet(false, true))) {
            Context context = null;
            Reference contextRef = AppLogger.contextRef;
            if (contextRef != null) {
                context = (Context) contextRef.get();
            }
            if (context != null) {
                LogFileSender.scheduleLatestLogSend(context, 30000L, true);
            }
        }

    }

    static volatile long pingTime = 0L;

    /**
     * Cane da guardia sul thread del log: ogni 5 s manda un segnale al thread principale; se il
     * precedente attende da almeno 5 s, il thread principale e' bloccato e l'ANR si registra, una
     * volta per blocco.
     */
    public static final Runnable watchdog = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (pending.compareAndSet(false, true)) {
                pingTime = now;
                new Handler(Looper.getMainLooper()).post(() -> pending.set(false));
            } else if (enabled && lastReportTime < pingTime && now - pingTime >= 5000L) {
                lastReportTime = now;
                reportAnr(now - pingTime);
            }
            LogHandlerHolder.handler.postDelayed(this, 5000L);
        }
    };

    /** Parte con il modulo di log; un nuovo avvio ricomincia da capo. */
    public static void startWatchdog() {
        Handler handler = LogHandlerHolder.handler;
        handler.removeCallbacks(watchdog);
        pending.set(false);
        handler.post(watchdog);
    }
}
