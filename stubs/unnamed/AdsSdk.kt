// Stand-in for the ads SDK's banner, rewarded and load types under the names the app's code uses; offline, every load ends in "no fill".
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.Continuation

/** AdSize: width and height in dp. */
class BannerSize(@JvmField val width: Int, @JvmField val height: Int)

class BuiltRequest(@JvmField val adUnitId: String, @JvmField val size: BannerSize?, @JvmField val extras: Bundle)

class BannerRequestBuilder(private val adUnitId: String, private val size: BannerSize?) {
    private val extras = Bundle()

    fun addExtras(bundle: Bundle) = apply { extras.putAll(bundle) }

    fun build() = BuiltRequest(adUnitId, size, extras)
}

class LoadAdError(@JvmField val code: Int, @JvmField val message: String) {
    override fun toString() = "LoadAdError(code=$code, message=$message)"
}

interface AdLoadCallback<T> {
    fun onAdLoaded(ad: T)
    fun onAdFailedToLoad(error: LoadAdError)
}

interface AdEventCallback {
    fun onAdClicked() {}
    fun onAdShowedFullScreenContent() {}
    fun onAdDismissedFullScreenContent() {}
    fun onAdFailedToShowFullScreenContent(error: LoadAdError) {}
}

/** BannerAd. */
interface LoadedBanner {
    var adEventCallback: AdEventCallback?
}

class BannerView(context: Context) : View(context)

/** AdView: the banner's place in the layout. */
class BannerViewHolder(activity: Activity) : FrameLayout(activity) {
    @JvmField var adView: BannerView? = null

    fun prepare() = removeAllViews()
}

class BannerComponent(@JvmField val request: Any?, @JvmField val format: dramerex.AdFormat?, @JvmField val viewProvider: Any)

object AdsRuntime

/** The SDK's load of one banner request: with no network there is no ad to serve. */
class AdLoadBlock(private val loader: dramerex.SdkAdLoader, private val call: dramerex.BannerLoadCall, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = call.listener.onAdFailedToLoad(LoadAdError(3, "No fill"))
}

class RewardItem(@JvmField val type: String, @JvmField val amount: Int)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

/** The rewarded preloader's callback. */
interface PreloadCallback {
    fun onAdPreloaded(adUnitId: String)
    fun onAdFailedToPreload(adUnitId: String, error: LoadAdError)
    fun onAdsExhausted(adUnitId: String)
}

/** The rewarded preloader's pollAd. */
object AdStore {
    @JvmStatic fun take(adUnitId: String) = (dramerex.SdkComponents.component().rewardedPreloader.get() as dramerex.RewardedInterstitialAdPreloader).poll(adUnitId)
}

/** A buffered channel of events; trySend answers the event, or the failure when the buffer is full. */
class EventChannel(capacity: Int) {
    @JvmField val channel = Channel<Any?>(capacity)

    fun trySend(event: Any?): Any? = channel.trySend(event).let { if (it.isFailure) ChannelResultFailure(it.exceptionOrNull()) else event }
}

class ChannelResultFailure(@JvmField val cause: Throwable?)

class EventFlow(channel: EventChannel) : Flow<Any?> by channel.channel.receiveAsFlow()
