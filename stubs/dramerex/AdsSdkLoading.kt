// Stand-in for the ads SDK's internal component graph, banner loading and rewarded preloading (offline: no fill).
package dramerex

import android.app.Activity
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.Continuation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import unnamed.AdEventCallback
import unnamed.AdMobGate
import unnamed.BannerComponent
import unnamed.BannerSize
import unnamed.BannerView
import unnamed.BannerViewHolder
import unnamed.AdLoadCallback
import unnamed.InstanceProvider
import unnamed.LoadAdError
import unnamed.LoadedBanner
import unnamed.OnUserEarnedRewardListener
import unnamed.PreloadCallback
import unnamed.RequestConfiguration
import unnamed.Destroyable

/** The SDK's component graph, built once from the context the SDK was started with. */
class SdkComponent(@JvmField val context: Context) {
    @JvmField val c: SdkComponent = this
    private val loader by lazy { SdkAdLoader(context) }
    private val preloader = RewardedInterstitialAdPreloader()
    @JvmField val adLoader = InstanceProvider { loader }
    @JvmField val rewardedPreloader = InstanceProvider { preloader }
}

object SdkComponents {
    private val component by lazy {
        SdkComponent(synchronized(AdMobGate.lock) { AdMobGate.context } ?: throw IllegalStateException("MobileAds.initialize() has not been called"))
    }

    @JvmStatic fun component() = component
}

/** The ad loader: its scope, its context and the request configuration. */
class SdkAdLoader(@JvmField val context: Context) {
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField val requestConfiguration = RequestConfigurationHolder()
}

class RequestConfigurationHolder {
    @Volatile private var testDeviceIds = emptyList<String>()

    fun get() = RequestConfiguration(testDeviceIds)
}

/** The SDK's log. */
object SdkLog {
    @JvmStatic fun log(message: String, error: Throwable?, mask: Int) {
        Log.i("Ads", message, error)
    }
}

enum class AdFormat { BANNER }

/** The banner component's builder. */
class BannerComponentBuilder(private val component: SdkComponent) {
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var format: AdFormat? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null

    fun a(flag: Boolean) {}

    fun b(flag: Boolean) {}

    fun a() = BannerComponent(b, format, InstanceProvider { BannerView(component.context) })
}

/** One banner load: the component, its listener and the view that shows it. */
class BannerLoadCall(@JvmField val component: BannerComponent, @JvmField val listener: BannerLoadListener, @JvmField val viewHolder: BannerViewHolder, d: Any?)

/** The load listener: hands the outcome on to the app's callback. */
class BannerLoadListener(private val callback: AdLoadCallback<LoadedBanner>, private val holder: BannerViewHolder, kind: Byte) {
    fun onAdFailedToLoad(error: LoadAdError) = callback.onAdFailedToLoad(error)
}

/** BannerAd: its event callback lives in the banner's view. */
class BannerAdImpl(@JvmField val state: BannerAdState) : LoadedBanner {
    override var adEventCallback: AdEventCallback? by state.adEventCallbackDelegate
}

class BannerConfig(@JvmField val m: BannerSize)

/** A lateinit value: reading it before it is set fails with the given message. */
class LateValue {
    @Volatile @JvmField var value: Any? = null

    fun get(message: String): Any = value ?: throw UninitializedPropertyAccessException(message)
}

/** The banner ad's view state. */
class BannerAdState(@JvmField val n: Context, @JvmField val t: BannerConfig) {
    @JvmField val adEventCallbackDelegate: ReadWriteProperty<Any?, AdEventCallback?> = Delegates.observable(null) { _, _, _ -> }
    @JvmField val u = LateValue()
    @JvmField var z: SizedBannerView? = null
    @JvmField var B: android.view.ViewGroup? = null

    var adEventCallback by adEventCallbackDelegate

    companion object {
        @JvmField val delegatedProperties = arrayOf<KProperty<*>>(BannerAdState::adEventCallback)
    }
}

class ListenerSlot {
    @Volatile @JvmField var value: Any? = null

    fun set(listener: Any?) {
        value = listener
    }
}

class hm1 {
    private val listener = ListenerSlot()

    fun listener() = listener
}

/** The banner's sized container. */
class SizedBannerView(context: Context) : android.view.View(context) {
    @JvmField var a: BannerSize? = null
}

/** The rewarded preloader's store of loaded ads, per ad unit. */
class RewardedInterstitialAdPreloader {
    private val ads = ConcurrentHashMap<String, ConcurrentLinkedQueue<RewardedInterstitialAd>>()

    fun add(adUnitId: String, ad: RewardedInterstitialAd) = ads.getOrPut(adUnitId) { ConcurrentLinkedQueue() }.add(ad)

    fun has(adUnitId: String) = ads[adUnitId]?.isEmpty() == false

    fun poll(adUnitId: String): RewardedInterstitialAd? = ads[adUnitId]?.poll()

    /** Starts preloading for the unit; offline the load fails with "no fill". */
    fun start(adUnitId: String, callback: PreloadCallback) = callback.onAdFailedToPreload(adUnitId, LoadAdError(3, "No fill"))
}

class my3 : AbstractCoroutineContextElement(my3) {
    companion object Key : CoroutineContext.Key<my3>
}

/** isAdAvailable. */
class AdAvailabilityCheck(private val store: RewardedInterstitialAdPreloader, private val adUnitId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope) = store.has(adUnitId)
}

/** A rewarded interstitial ad: the underlying ad, its show controller and its event callback. */
class RewardedInterstitialAd(@JvmField val underlying: Destroyable) {
    @JvmField val showController = AdShowController(this)
    @JvmField val adEventCallbackDelegate: ReadWriteProperty<Any?, Any?> = Delegates.observable(null) { _, _, _ -> }

    var adEventCallback by adEventCallbackDelegate

    companion object {
        @JvmField val delegatedProperties = arrayOf<KProperty<*>>(RewardedInterstitialAd::adEventCallback)
    }
}

/** The show configuration: the reward listener. */
class AdShowConfig {
    @JvmField var o: OnUserEarnedRewardListener? = null
}

/** Shows a rewarded ad; it reports the showing to the ad's event callback. */
class AdShowController(private val ad: RewardedInterstitialAd) {
    private val config = AdShowConfig()

    fun config() = config

    fun a(activity: Activity) = (ad.adEventCallback as AdEventCallback?)?.onAdShowedFullScreenContent()
}
