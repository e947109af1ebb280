// Stand-in for the ads SDK's and its measurement SDK's internal objects that TaskSuspendLambda's SDK bodies work on (R8 names where the use shows no more).
package dramerex

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import unnamed.KindHolder
import unnamed.TokenService
import unnamed.DisplayChangeListener

/** The ad's view, with its "attached" flag. */
class s41(context: Context) : View(context) {
    @JvmField val p = AtomicBoolean(true)
}

/** Where an ad view goes: the group, its index and its layout parameters. */
class ViewPlacement(@JvmField val c: ViewGroup, @JvmField val b: Int, @JvmField val a: ViewGroup.LayoutParams)

class ej2(private val view: s41, @JvmField var U: ViewPlacement?) {
    @JvmField val J = lazy { view }

    fun g(): View = view
}

class ViewRef(view: s41) {
    @JvmField val d = WeakReference(view)
}

class ShowState {
    @JvmField val h = AtomicBoolean(true)
}

class f81(view: s41) {
    @JvmField val b = ViewRef(view)
    @JvmField val c = ShowState()
}

/** The SDK's flags: values read from the server config, each with its default and parser. */
class SdkFlags(private val values: Map<String, Any?>) {
    fun get(key: String, default: Any?, parser: (Any?) -> Any?): Any? = values[key]?.let(parser) ?: default
}

/** Parsers of flag values. */
object FlagParsers {
    @JvmField val toInt: (Any?) -> Any? = { (it as? Number)?.toInt() ?: it.toString().toIntOrNull() }

    /** A flag's default, boxed as the flag lookup takes it. */
    @JvmStatic fun defaultOf(flags: SdkFlags, key: String, default: Int): Any = default
}

/** The ad inspector: its flags and its scope. */
class AdInspector(@JvmField val flags: SdkFlags, @JvmField val scope: CoroutineScope) {
    @Volatile @JvmField var opened = 0
}

/** Opens the ad inspector. */
class OpenAdInspector(private val inspector: AdInspector, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        inspector.opened++
    }
}

/** Flick and shake gesture counters that open the inspector. */
class FlickCounter(@JvmField val inspector: AdInspector?, @JvmField val count: Int)

class ShakeCounter(@JvmField val inspector: AdInspector?, @JvmField val count: Int)

class kl2(@JvmField var renderingJobs: ArrayList<Job>?)

class yz0 {
    @Volatile @JvmField var state = 0

    fun `a$1`(state: Int) {
        this.state = state
    }
}

class l80 {
    @Volatile @JvmField var invalidated = false

    fun i() {
        invalidated = true
    }
}

/** The ad coordinator: its state, muted flag and scope. */
class r51(@JvmField val a: CoroutineScope) {
    @JvmField val f = Any()
    @JvmField var m = false
    @JvmField var i = 0
    @JvmField val changes = ArrayList<IntArray>()
}

/** Reports one state change of the coordinator. */
class m51(private val coordinator: r51, private val from: Int, private val to: Int, wasMuted: Boolean, muted: Boolean, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(coordinator.f) { coordinator.changes += intArrayOf(from, to) }
    }
}

class b40(@JvmField val i: Any) {
    @JvmField var D: CookieManager? = null
}

class Signal {
    @JvmField val values = ArrayList<Any?>()

    fun k(value: Any?) {
        values += value
    }
}

/** An ad timer: its clock, start time, kind and start signal. */
class ck(@JvmField val f: Any, @JvmField val s: Int) {
    @JvmField var w = 0L
    @JvmField val x = Signal()
}

class pv2(@JvmField val d: Any?)

class mc0

class ti1

class tm

/** The Custom Tabs connection: bound once a browser's service is found. */
class CustomTabsConnection(@JvmField val context: Context) : ServiceConnection {
    @JvmField var g: IBinder? = null
    @JvmField val h = AtomicBoolean(false)

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        g = service
    }

    override fun onServiceDisconnected(name: ComponentName) {
        g = null
    }
}

class yd0(@JvmField val c: CustomTabsConnection)

/** A Play services client; with no Play services on the device it has no service to give. */
class ServiceClient(private val service: TokenService?) {
    fun getService(): Any = service ?: throw IllegalStateException("Play services not available")
}

class ErrorSink {
    @JvmField val errors = ArrayList<ExceptionOutcome>()

    fun T(error: ExceptionOutcome) {
        errors += error
    }
}

class TokenLog {
    fun a(message: String, error: Throwable?) = SdkLog.log(message, error, 6)
}

/** Open Measurement's start. */
class OmidActivation(@JvmField val context: Context)

class bh2 {
    @JvmField var a = false
}

class mo0(handler: Handler, context: Context, kind: KindHolder, owner: rh2)

class rh2 {
    @JvmField var d: mo0? = null

    companion object {
        private val instance = rh2()

        @JvmStatic fun a() = instance
    }
}

open class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

class x9 : LifecycleCallbacks() {
    companion object {
        @JvmField val d = x9()
    }
}

object p {
    @JvmField var `a_4`: Context? = null
    @JvmField var b = 0
}

object eh2 {
    @JvmField val a: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField var b: WindowManager? = null
    @JvmField var c: Any? = null
    @JvmField var d: DisplayChangeListener? = null
    @JvmField var f = 0f
}

/** Tracks whether the app is in the foreground. */
class co : LifecycleCallbacks() {
    @JvmField var a = false
    @JvmField var b = false
    @JvmField var c: r? = null

    fun a() = false
}

class r {
    @JvmField var c = false
    @JvmField val d = co()
    @JvmField var e = false

    companion object {
        @JvmField val f = r()
    }
}

class dg3 {
    @JvmField var a: WeakReference<Context>? = null

    companion object {
        @JvmField val d = dg3()
    }
}

class ah2(private val context: Context) : Runnable {
    override fun run() {}
}
