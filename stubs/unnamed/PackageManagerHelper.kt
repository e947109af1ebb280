// Stand-in for WorkManager's helper that enables or disables one of its components.
package unnamed

import android.content.ComponentName
import android.content.pm.PackageManager
import android.util.Log

object PackageManagerHelper {
    @JvmField val TAG = "WM-PackageManagerHelper"

    @JvmStatic fun setComponentEnabled(packageManager: PackageManager, component: ComponentName, enabled: Boolean, tag: String) {
        packageManager.setComponentEnabledSetting(
            component,
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        Log.d(tag, component.className + if (enabled) " enabled" else " disabled")
    }
}
