package unnamed

import android.content.Context
import android.widget.Toast
import kotlin.concurrent.thread

/** The graphics layer of one revealed letter: its alpha. */
class AlphaLayer(private val alpha: Float) : SuspendFunction1 {
    override fun invoke(layer: Any?): Any? {
        (layer as LayerScope).alpha = alpha
        return Unit
    }
}

/** The debug menu: each step closes the menu, then runs its action. */
object DebugMenu {
    /** Further entries (label, message) shown after the divider; none in this build. */
    @JvmField val entries: List<*> = emptyList<Pair<String, String>>()

    @JvmStatic
    fun runStep(label: String, onClose: Callback, action: Callback, composer: Composer, changed: Int) =
        Buttons.button(composer, BaseModifier.INSTANCE.then(LayoutModifiers.fillMaxWidth), true, {
            onClose.onResult(null)
            action.onResult(null)
        }) {
            TextComposable.render(label, null, 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0, null, composer, 0, 0, 0)
        }
}

/** The crash and hang tests of the debug menu, as their labels say (kinds 19 to 24). */
class MenuAction(private val kind: Byte) : Callback {
    override fun onResult(result: CallbackResult?) {
        when (kind.toInt()) {
            19 -> throw RuntimeException("Crash di prova dal menu di debug")
            20 -> throw OutOfMemoryError("OOM simulato")
            21 -> Thread.sleep(8000)
            22 -> {
                val hog = ArrayList<LongArray>()
                while (true) hog.add(LongArray(1 shl 20))
            }
            23 -> while (true) Thread.onSpinWait()
            else -> {
                val first = Any()
                val second = Any()
                thread { synchronized(second) { Thread.sleep(200); synchronized(first) { } } }
                synchronized(first) { Thread.sleep(200); synchronized(second) { } }
            }
        }
    }
}

/** A debug-menu entry's action: shows its message. */
class ContextAction(private val context: Context, private val message: String, private val kind: Byte) : Callback {
    override fun onResult(result: CallbackResult?) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
