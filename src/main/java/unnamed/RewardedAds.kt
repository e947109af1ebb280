/*
 * Drives rewarded ads: startRewardedPreload starts the preloader once, and AdLoader's callbacks
 * update RewardedAdManager's availability and state. While an ad shows, ResultCallback records any
 * reward in an AtomicReference it shares with RewardedAdCallback. When the ad ends, that callback
 * reads and clears the reward, preloads again, refreshes the status and emits a RewardEvent. The
 * state field is written under RewardedAdManager.lock. CreditGrant adds the credits earned.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

sealed class RewardEvent

data object ShowRequested : RewardEvent()

data object RewardEarned : RewardEvent()

data object RewardClosed : RewardEvent()

data object RewardConsentMissing : RewardEvent()

/**
 * Carries the SDK error's message for the failure event.
 */
data class RewardFailed(@JvmField val message: String) : RewardEvent()

enum class RewardedState { INATTIVO, ATTIVO, ESAURITO }

enum class LoadState { PRONTO, ESAURITO, CONSENSO_MANCANTE, IN_CARICAMENTO, NON_DISPONIBILE }

/** Keeps the reward earned while the ad shows, for the dismissal to report. */
class ResultCallback(private val earned: AtomicReference<Any?>, kind: Byte) : OnUserEarnedRewardListener {
    /**
     * Only the latest reward is kept; the dismissal turns it into an event.
     */
    override fun onUserEarnedReward(reward: RewardItem) = earned.set(reward)
}

/** The shown ad's events: its end reports the reward earned, a close without one, or the failure; the ad is then discarded. */
class RewardedAdCallback(private val earned: AtomicReference<Any?>, private val ad: dramerex.RewardedInterstitialAd) : AdEventCallback {
    /**
     * getAndSet(null) clears the reward, so the next ad starts with none. A dismissal after a
     * reward emits RewardEarned; without one, it emits RewardClosed.
     */
    override fun onAdDismissedFullScreenContent() = finish(if (earned.getAndSet(null) != null) RewardEarned else RewardClosed)

    override fun onAdFailedToShowFullScreenContent(error: LoadAdError) = finish(RewardFailed(error.message))

    /**
     * The event is emitted last, after the display flag is cleared, a new preload is requested and
     * the load status is recomputed.
     */
    private fun finish(event: RewardEvent) {
        RewardedAdManager.displayInProgress.set(false)
        RewardedAdManager.preloadAd(ad)
        RewardedAdManager.updateLoadStatus()
        RewardedAdManager.emitEvent(event)
    }
}

/** The rewarded preloader's callback. */
class AdLoader(kind: Byte) : PreloadCallback {
    override fun onAdPreloaded(adUnitId: String) {
        // The not-available flag is cleared before the status is recomputed from it.
        RewardedAdManager.notAvailable = false
        RewardedAdManager.updateLoadStatus()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAdFailedToPreload(adUnitId: String, error: LoadAdError) {
        // The failure is handled in a coroutine on the manager's scope, not in the callback
        // itself.
        RewardedAdManager.scope.launch(block = TaskSuspendLambda(error, null, 3) as suspend CoroutineScope.() -> Unit)
    }

    override fun onAdsExhausted(adUnitId: String) {
        // The state is written under the same lock as in startRewardedPreload.
        synchronized(RewardedAdManager.lock) { RewardedAdManager.state = RewardedState.ESAURITO }
        RewardedAdManager.updateLoadStatus()
    }
}

/** Starts preloading rewarded ads, once, when the ads SDK is ready. */
fun startRewardedPreload() {
    // Only the first caller wins the compareAndSet; any later call returns at once.
    if (!RewardedAdManager.loadInProgress.compareAndSet(false, true)) return
    // ATTIVO is set before the preloader starts, so an ESAURITO from onAdsExhausted is written
    // after it.
    synchronized(RewardedAdManager.lock) { RewardedAdManager.state = RewardedState.ATTIVO }
    (dramerex.SdkComponents.component().rewardedPreloader.get() as dramerex.RewardedInterstitialAdPreloader).start(RewardedAdManager.adUnitId, RewardedAdManager.adLoader)
    RewardedAdManager.updateLoadStatus()
}

/**
 * An exception handler element under the CoroutineExceptionHandler key, which forwards each
 * uncaught exception to the given function.
 */
class ContextElement(private val handler: (CoroutineContext, Throwable) -> Unit, kind: Byte) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) = handler(context, exception)
}

object CoroutineCallbacks {
    /**
     * Logs the uncaught exception with its throwable, at ERROR level.
     */
    @JvmField val errorLogger: (CoroutineContext, Throwable) -> Unit =
        { _, e -> AppLogger.log(LogLevel.ERROR, "RewardedIManager: errore non gestito: $e", e, true) }
}

/** Adds the 50 credits of a rewarded ad once the stored credits are loaded, and queues their save. */
class CreditGrant(arity: Int, completion: Continuation<*>?, kind: Byte) : CoroutineScopeFlow {
    /**
     * Waits for the stored credits to load so the grant is not applied before they are read.
     * update then adds 50 in a compare-and-set loop, taking 30 to 80, for example. trySend queues
     * a save request. The block runs in the caller's continuation and returns COROUTINE_SUSPENDED
     * while the wait suspends.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = suspend {
        CreditManager.loaded.await()
        CreditManager.credits.update { it + 50 }
        CreditManager.pendingWrites.trySend(Unit)
        AppLogger.log(LogLevel.INFO, "CreditManager: +50 crediti, ora ${CreditManager.credits.value}", null, false)
    }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
