// Stand-in for androidx.core's font-request callback delivery and content-capture helper under the names PlatformHelper uses.
package unnamed

import android.graphics.Typeface
import android.os.Handler
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession

class FontResult(@JvmField val status: Int, @JvmField val typeface: Typeface?)

abstract class FontCallback {
    abstract fun onTypefaceRetrieved(typeface: Typeface?)

    abstract fun onTypefaceRequestFailed(reason: Int)
}

/** Runs the callbacks on the handler's thread. */
class CallbackExecutor(private val handler: Handler) {
    fun execute(task: Runnable) = handler.post(task)
}

class TypefaceTask(private val callback: FontCallback, private val typeface: Typeface?, kind: Byte) : Runnable {
    override fun run() = callback.onTypefaceRetrieved(typeface)
}

class StatusTask(private val callback: FontCallback, private val status: Int, kind: Byte) : Runnable {
    override fun run() = callback.onTypefaceRequestFailed(status)
}

object CaptureCompat {
    @JvmStatic fun newAutofillId(session: ContentCaptureSession, parent: AutofillId, virtualId: Long): AutofillId =
        session.newAutofillId(parent, virtualId)
}
