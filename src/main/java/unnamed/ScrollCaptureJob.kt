/*
 * Converts the requested Rect to an IntRect, captures that area through the provider and returns
 * the result as a Rect.
 */
package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import java.util.function.Consumer

suspend fun runScrollCaptureJob(
    provider: ScrollCaptureProvider,
    session: ScrollCaptureSession,
    rect: Rect,
    callback: Consumer<Rect>
) {
    val area = IntRect(rect.left, rect.top, rect.right, rect.bottom)
    callback.accept(provider.capture(session, area).toRect())
}
