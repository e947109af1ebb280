package unnamed

import android.os.Debug
import androidx.compose.runtime.mutableStateOf
import com.bradevan.datemediafixer.MainActivity
import com.bradevan.datemediafixer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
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

/** The main screen's top bar: the app name, the about dialog, and a menu with the privacy options form (while it is required) and the debug entries. */
object TopBar {
    @JvmStatic fun show(activity: MainActivity, c: Composer) {
        val menuOpen = c.remember { mutableStateOf(false) }
        c.emit(LayoutNode().apply { policy = RowPolicy(Arrangements.rowStart, LayoutStatics.verticalCenter); modifier = PaddingModifiers.paddingAll(LayoutModifiers.fillMaxWidth, 4f) }) {
            TextComposable.render(StringResources.stringRes(R.string.app_name, c), LayoutWeightElement(1f, true), 0L, 0L, null, 0L, null, 0L, 0, true, 0, 0,
                (c.consume(TypeScaleKeys.current) as TypeScale).sectionTitle, c, 0, 0, 0)
            button(c, R.string.info_su_title) { RewardReporter.report(RewardStatus.INFO_APP) }
            button(c, R.string.menu) { menuOpen.value = !menuOpen.value }
        }
        c.startReplaceGroup(1)
        if (menuOpen.value) c.emit(LayoutNode().apply { policy = ColumnPolicy(Arrangements.columnTop, LayoutStatics.horizontalStart) }) {
            if (AdMobInitializer.isPrivacyOptionsRequired(activity)) button(c, R.string.opzioni_privacy) {
                menuOpen.value = false
                UpdateFlags.emit(EventType.PRIVACY_OPTIONS)
            }
            LoadingScreenLambda({ menuOpen.value = false }, DebugMenu.entries.isNotEmpty(), activity).invoke(ColumnReceiver, c, 0)
        }
        c.endGroup(false)
    }

    private fun button(c: Composer, label: Int, onClick: () -> Unit) = Buttons.button(c, BaseModifier.INSTANCE, true, onClick) {
        TextComposable.render(StringResources.stringRes(label, c), null, 0L, 0L, FontWeights.semiBold, 0L, null, 0L, 0, true, 0, 0, null, c, 0, 0, 0)
    }
}

/** The loading screen while the update check runs: the app name revealed a letter at a time; once the check is done it gives way to the main screen. */
object UpdateLoading {
    @JvmStatic fun show(activity: MainActivity, c: Composer): Boolean {
        val checking = c.remember { mutableStateOf(!UpdateStatus.updateCheckDone) }
        if (!checking.value) return false
        val name = StringResources.stringRes(R.string.app_name, c)
        val progress = c.remember {
            AnimatedValue(0f).also { p ->
                LifecycleScopes.scopeOf(activity).launch {
                    while (!UpdateStatus.updateCheckDone) {
                        delay(50)
                        p.snapTo(minOf(p.getValue() as Float + 0.5f, name.length.toFloat()))
                    }
                    checking.value = false
                }
            }
        }
        LoadingScreenLambda(false, name, progress).invoke(ColumnReceiver, c, 0)
        return true
    }
}
