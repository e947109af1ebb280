/*
 * Holds a weak reference to the most recently resumed activity in a state flow and republishes it
 * to collectors of currentActivity. Only resume and destroy events change it; pausing or stopping
 * leaves the last resumed activity in place.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import java.lang.ref.WeakReference

/** The resumed activity while it is alive; fed by the application's lifecycle callbacks. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val resumed = MutableStateFlow<WeakReference<Activity>?>(null)

    @Suppress("UNCHECKED_CAST")
    @JvmField val currentActivity: Flow<Activity?> = flow { resumed.collect(SwitchingFlowCollector(this as FlowCollector<Any?>, 1)) }

    override fun onActivityResumed(activity: Activity) {
        resumed.value = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps the held activity: if A is destroyed after B has resumed, B
        // stays current.
        if (resumed.value?.get() === activity) resumed.value = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
