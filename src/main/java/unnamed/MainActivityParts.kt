package unnamed

import android.os.Debug
import com.bradevan.datemediafixer.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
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

    /** The back press closes the privacy policy, else asks before closing: to wait for the running analysis, or to confirm the exit. */
    @JvmStatic fun configure(activity: MainActivity) {
        activity.onBackPressedCallback = Runnable {
            if (UiSupport.privacyVisible.value) UiSupport.privacyVisible.value = false
            else RewardReporter.report(if (ScanManager.isScanning) RewardStatus.OPERAZIONE_IN_CORSO else RewardStatus.CONFERMA_USCITA)
        }
    }
}

/** Kinds 2, 1, 0: the dialogs' answers, the app's events and the rewarded ad's events, each handed to the MainEventHandler of its kind. */
class MainActivityJob(private val activity: MainActivity, completion: Continuation<*>?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events: Flow<Any?> = when (kind.toInt()) {
            0 -> RewardedAdManager.eventFlow
            1 -> UpdateFlags.events
            else -> DialogEvents.answers
        }
        events.collect(MainEventHandler(activity, kind))
    }
}

/** The start-up the screens rely on, from the main screen's first composition: consent and the ads SDK, then (each once per process) the libraries list and the credits. */
object AppStart {
    @JvmStatic fun run(activity: MainActivity) {
        AdsStartup.start(activity.application)
        LifecycleScopes.scopeOf(activity).launch { AppStartupCoroutine(activity, 2).invoke(this) }
    }
}
