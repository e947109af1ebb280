// Stand-in for the ads SDK's "initialised" flag, with the application context it was started with.
package unnamed

import android.content.Context

object AdMobGate {
    @JvmField val lock = Any()
    @JvmField var isMobileAdsInitialized = false
    @JvmField var context: Context? = null
}
