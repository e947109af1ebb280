package unnamed

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import com.bradevan.mylog.FeniceActivity
import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

enum class LogLevel { INFO, WARN, ERROR }

enum class SendResult { COMPLETATO, DA_RITENTARE }

enum class UploadOutcome { SUCCESSO, DEFINITIVO, RITENTABILE }

/**
 * MyLog: le voci vanno in coda e il thread del log le scrive in filesDir/logs/AAAA-MM-GG.log,
 * una riga per voce, nel file del giorno in cui sono state registrate.
 */
object AppLogger {
    @JvmField val queue = ConcurrentLinkedQueue<String>()
    @JvmField @Volatile var contextRef: Reference<Context>? = null

    @JvmStatic fun init(context: Context) {
        contextRef = WeakReference(context.applicationContext)
        LogHandlerHolder.start()
        AnrReporter.startWatchdog()
        // Dopo un arresto imprevisto la voce e' scritta subito e si mostra FeniceActivity.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            log(LogLevel.ERROR, "MyLog: arresto imprevisto nel thread ${thread.name}", e, true)
            flush()
            contextRef?.get()?.let {
                it.startActivity(Intent(it, FeniceActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            Process.killProcess(Process.myPid())
        }
    }

    @JvmStatic fun log(level: LogLevel, message: String, throwable: Throwable? = null, show: Boolean) {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        queue.add("$time $level $message" + (throwable?.let { "\n" + it.stackTraceToString().trimEnd() } ?: ""))
        if (show) Log.println(if (level == LogLevel.ERROR) Log.ERROR else if (level == LogLevel.WARN) Log.WARN else Log.INFO, "MyLog", message)
        LogHandlerHolder.handler?.post(LogHandlerHolder.runLogsboxRunnable)
    }

    /** Priorita' di android.util.Log: ERROR e oltre, WARN, il resto INFO. */
    @JvmStatic fun log(priority: Int, message: String) =
        log(if (priority >= Log.ERROR) LogLevel.ERROR else if (priority == Log.WARN) LogLevel.WARN else LogLevel.INFO, message, null, false)

    /** Scrive subito quanto e' in coda, sul thread che chiama. */
    @JvmStatic fun flush() {
        LogHandlerHolder.state()
    }
}

object LogHandlerHolder {
    @JvmField @Volatile var handler: Handler? = null
    @JvmField val runLogsboxRunnable = Runnable { state() }

    fun start() {
        if (handler?.looper?.thread?.isAlive == true) return
        val thread = HandlerThread("MyLog")
        thread.start()
        handler = Handler(thread.looper)
    }

    /** Scarica la coda nei file del giorno; DA_RITENTARE senza contesto o su errore di scrittura. */
    @JvmStatic @Synchronized fun state(): SendResult {
        val context = AppLogger.contextRef?.get() ?: return SendResult.DA_RITENTARE
        val dir = File(context.filesDir, "logs")
        try {
            dir.mkdirs()
            while (true) {
                val line = AppLogger.queue.peek() ?: return SendResult.COMPLETATO
                File(dir, line.substring(0, 10) + ".log").appendText(line + "\n")
                AppLogger.queue.poll()
            }
        } catch (e: IOException) {
            return SendResult.DA_RITENTARE
        }
    }
}
