package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration

enum class BannerState { LOADING, LOADED, COOLDOWN }

/** When the cooldown started by a banner click ends, on the System.nanoTime clock. */
object CooldownStore {
    @JvmField @Volatile var endTime = 0L
}

/**
 * The banner's load outcome: a loaded banner is kept and shown, and a click on it starts the
 * cooldown; a failed load waits out the cooldown and loads again.
 */
class ControllerCallback(private val controller: BannerController, kind: Byte) : AdLoadCallback<LoadedBanner> {
    override fun onAdLoaded(ad: LoadedBanner) {
        AppLogger.log(LogLevel.INFO, "BannerController: banner caricato", null, false)
        ad.adEventCallback = object : AdEventCallback {
            @Suppress("UNCHECKED_CAST")
            override fun onAdClicked() {
                controller.scope.launch(block = TaskSuspendLambda(controller, null, 0) as suspend CoroutineScope.() -> Unit)
            }
        }
        controller.bannerAd = ad
        controller.visibleState.value = true
        controller.setState(BannerState.LOADED)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AppLogger.log(LogLevel.ERROR, "BannerController: banner non caricato: $error", null, false)
        controller.scheduleCooldown(controller.timeoutMillis)
    }
}

/** CooldownBlock's body: waits [cycle], then loads the banner again unless it was destroyed meanwhile. */
@JvmName("cooldown")
suspend fun cooldown(cycle: Duration, controller: BannerController) {
    delay(cycle)
    if (!controller.destroyed) controller.load(controller.bannerRequest)
}
