package unnamed

import android.os.Debug
import com.bradevan.datemediafixer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The app's memory use, for the low-memory logs. */
object MemoryStats {
    @JvmStatic fun snapshot(): String {
        val runtime = Runtime.getRuntime()
        val mb = 1024 * 1024
        return "heap=" + (runtime.totalMemory() - runtime.freeMemory()) / mb + "/" + runtime.maxMemory() / mb +
            "MB native=" + Debug.getNativeHeapAllocatedSize() / mb + "MB"
    }
}

/** The app's events, which the main activity handles by ordinal. */
enum class EventType { FINISH, PRIVACY_OPTIONS, PRIVACY_OPTIONS_IF_REQUIRED }

/** The app's event bus: an event emitted here reaches the main activity's collector. */
object UpdateFlags {
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField val events = MutableSharedFlow<EventType>()

    @JvmStatic fun emit(event: EventType) {
        scope.launch { events.emit(event) }
    }

    @JvmStatic fun configure(activity: com.bradevan.datemediafixer.MainActivity) {} // TEMP
}

/** The main screen's root: the privacy policy when the about screen leads to it, and the dialog host. */
class MainActivityContent(private val activity: MainActivity) : CoroutineScopeFlow {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope2
        if (UiSupport.privacyVisible.value) PrivacyPolicyScreen.showPrivacyContent(0, c)
        SharedHelpers.DialogHost(0, c)
        return Unit
    }
}
