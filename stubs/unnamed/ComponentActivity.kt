// Stand-in for androidx.activity's ComponentActivity, its activity-result registry and edge-to-edge, under the names the code uses.
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle

/** An activity with a lifecycle that observers follow and a registry of result launchers. */
open class BaseComponentActivity : Activity(), LifecycleSource {
    @JvmField val lifecycleRegistry = LifecycleTracker(this)
    @JvmField val resultRegistry = ResultRegistry(this)
    override val lifecycle get() = lifecycleRegistry

    /** OnBackPressedDispatcher's one callback: it takes the back press from the activity when set. */
    @JvmField var onBackPressedCallback: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.moveTo(LifecycleState.CREATED)
    }

    override fun onStart() { super.onStart(); lifecycleRegistry.moveTo(LifecycleState.STARTED) }
    override fun onResume() { super.onResume(); lifecycleRegistry.moveTo(LifecycleState.RESUMED) }
    override fun onPause() { lifecycleRegistry.moveTo(LifecycleState.STARTED); super.onPause() }
    override fun onStop() { lifecycleRegistry.moveTo(LifecycleState.CREATED); super.onStop() }
    override fun onDestroy() { lifecycleRegistry.moveTo(LifecycleState.DESTROYED); super.onDestroy() }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        onBackPressedCallback?.run() ?: super.onBackPressed()
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
        ActivityResultLauncher.deliver(requestCode, null, null, resultCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        ActivityResultLauncher.deliver(requestCode, permissions, grantResults, 0)
}

/** ActivityResultRegistry: each key gets a request code; its callback is live while its lifecycle is started. */
class ResultRegistry(private val activity: Activity) {
    @JvmField val lifecycleContainers = LinkedHashMap<String, LifecycleContainer>()
    private val codes = LinkedHashMap<String, Int>()
    private val callbacks = HashMap<String, Pair<Function1<Any?, Unit>, ResultContract>>()

    fun registerKey(key: String) { codes.getOrPut(key) { 0x10000 + codes.size } }

    fun setCallback(key: String, callback: Function1<Any?, Unit>?, contract: ResultContract) {
        if (callback == null) callbacks.remove(key) else callbacks[key] = callback to contract
    }

    fun launch(key: String, request: SenderRequest) = activity.startIntentSenderForResult(
        request.intentSender, codes.getValue(key), request.fillInIntent, request.flagsMask, request.flagsValues, 0)

    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val key = codes.entries.firstOrNull { it.value == requestCode }?.key ?: return false
        callbacks[key]?.let { (callback, contract) -> callback.invoke(contract.parseResult(resultCode, data)) }
        return true
    }

    fun unregister(key: String) {
        codes.remove(key)
        callbacks.remove(key)
        lifecycleContainers.remove(key)?.let { c -> c.observers.forEach { c.lifecycle.removeObserver(it) } }
    }
}

class LifecycleContainer(@JvmField val lifecycle: LifecycleTracker) {
    @JvmField val observers = ArrayList<Any>()
}

/** The observer that register() adds for the launcher's key: the callback is set on start, cleared on stop, dropped on destroy. */
class RegistryLifecycleObserver(
    private val registry: ResultRegistry, private val callback: Function1<Any?, Unit>, private val contract: ResultContract, kind: Byte
) : LifecycleStateObserver {
    override fun onStateChanged(owner: LifecycleSource, state: LifecycleState) = when (state) {
        LifecycleState.STARTED -> registry.setCallback(UpdateLauncher.KEY, callback, contract)
        LifecycleState.CREATED -> registry.setCallback(UpdateLauncher.KEY, null, contract)
        LifecycleState.DESTROYED -> registry.unregister(UpdateLauncher.KEY)
        else -> {}
    }
}

class ActivityResult(@JvmField val resultCode: Int, @JvmField val data: Intent?)

/** StartIntentSenderForResult. */
class ResultContract(kind: Byte) {
    fun parseResult(resultCode: Int, data: Intent?) = ActivityResult(resultCode, data)
}

/** IntentSenderRequest. */
class SenderRequest(
    @JvmField val intentSender: IntentSender, @JvmField val fillInIntent: Intent?, @JvmField val flagsValues: Int, @JvmField val flagsMask: Int
)

/** The launcher that register() returns, for the in-app update key that the code registers. */
class UpdateLauncher(private val registry: ResultRegistry, contract: ResultContract) {
    fun launch(request: SenderRequest) = registry.launch(KEY, request)
    fun unregister() = registry.unregister(KEY)

    companion object { const val KEY = "in_app_update_launcher" }
}

/** SystemBarStyle: transparent bars whose icons follow the day or night theme. */
class SystemBarStyle private constructor() {
    companion object { @JvmStatic fun auto() = SystemBarStyle() }
}

/** EdgeToEdge.enable: the content is drawn behind transparent system bars. */
object EdgeToEdge {
    @JvmStatic
    fun enable(activity: Activity, statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) {
        val window = activity.window
        window.setDecorFitsSystemWindows(false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
