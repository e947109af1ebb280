// Stand-in for the ads SDK's small internal types and the library helpers R8 outlined (Duration, Custom Tabs, display units), as TaskSuspendLambda calls them.
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.display.DisplayManager
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.security.MessageDigest
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** kotlin.time.Duration helpers: Java passes and gets a Duration as its raw long. */
object DurationHelpers {
    @JvmStatic @JvmName("compare") fun compare(a: Duration, b: Duration) = a.compareTo(b)

    @JvmStatic @JvmName("inWholeNanoseconds") fun inWholeNanoseconds(duration: Duration) = duration.inWholeNanoseconds

    @JvmStatic @JvmName("format") fun format(duration: Duration) = duration.toString()

    @JvmStatic @JvmName("toDuration") fun toDuration(value: Long, unit: DurationUnit): Duration = value.toDuration(unit)
}

object BlockingHelper {
    @JvmStatic fun runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?) = kotlinx.coroutines.runBlocking(context, block)
}

object DisplayUnits {
    @JvmStatic fun dpToPx(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

/** androidx.browser's CustomTabsClient: the browser that offers the Custom Tabs service, and the bind to it. */
object CustomTabsClient {
    private const val ACTION = "android.support.customtabs.action.CustomTabsService"

    @JvmStatic fun getPackageName(context: Context): String? =
        context.packageManager.queryIntentServices(Intent(ACTION), 0).firstOrNull()?.serviceInfo?.packageName

    @JvmStatic fun bindCustomTabsService(context: Context, packageName: String, connection: ServiceConnection) =
        context.bindService(Intent(ACTION).setPackage(packageName), connection, Context.BIND_AUTO_CREATE)
}

object uu {
    @JvmStatic fun c(message: String): Nothing = throw IllegalArgumentException(message)
}

/** The request configuration: is this device one of the test devices? */
class RequestConfiguration(private val testDeviceIds: List<String>) {
    fun isTestDevice(context: Context) = DeviceIds.hashed(context) in testDeviceIds
}

object DeviceIds {
    /** The device id the SDK asks for in test-device lists: MD5 of ANDROID_ID, upper-case hex. */
    @JvmStatic fun hashed(context: Context): String {
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "emulator"
        return MessageDigest.getInstance("MD5").digest(id.toByteArray()).joinToString("") { "%02X".format(it) }
    }
}

interface Destroyable {
    fun destroy()
}

open class l91

/** A lifecycle's observers. */
class pz1 {
    @JvmField val observers = ArrayList<Any>()

    fun f(observer: Any) {
        observers -= observer
    }
}

class ViewSessionState(@JvmField val lifecycle: pz1?, @JvmField val job: Job, @JvmField val observer: l91?) : l91()

class ViewSession(@JvmField var session: ViewSessionState?)

/** The service that hands out trustless tokens. */
interface TokenService {
    fun requestToken(request: dramerex.TokenRequest, callback: dramerex.TokenFetcher)
}

open class DisplayChangeListener : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {}
    override fun onDisplayRemoved(displayId: Int) {}
    override fun onDisplayChanged(displayId: Int) {}
}

/** Screen on and off, for the measurement SDK. */
class ScreenStateReceiver : BroadcastReceiver() {
    @Volatile @JvmField var screenOn = true

    override fun onReceive(context: Context, intent: Intent) {
        screenOn = intent.action == Intent.ACTION_SCREEN_ON
    }
}

class HdmiReceiver(kind: Byte) : BroadcastReceiver() {
    @Volatile @JvmField var plugged = false

    override fun onReceive(context: Context, intent: Intent) {
        plugged = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0) == 1
    }
}

class InitTask(kind: Byte) : Runnable {
    override fun run() {}
}

class KindHolder(@JvmField val kind: Byte)

class HeaderLambda(arity: Int, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

class BaseHolder
