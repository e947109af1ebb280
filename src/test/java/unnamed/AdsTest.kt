/*
 * Robolectric tests for ad startup. They cover UMP consent requests and their retry delays, Mobile
 * Ads SDK start behind consent, banner loading with an offline cooldown, rewarded ads with the
 * credit grant that follows, and two startup-coroutine steps. Many objects here keep process-wide
 * state in singletons, so tests reset the flags they rely on before use. restore() puts back the
 * main dispatcher and a plain ConsentInformation after each test. waitFor polls while idling the
 * main looper, because several results arrive through posted callbacks rather than on the test
 * thread.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.OnConsentInfoUpdateFailureListener
import com.google.android.ump.OnConsentInfoUpdateSuccessListener
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds in all. Each round drains the
     * main looper so posted callbacks can run, and the test fails if the condition never becomes
     * true.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        fail("condition not reached")
    }

    /** Consent information whose updates fail, as UMP's do offline; it records when each came. */
    private class FailingConsent(private val clock: () -> Long) : ConsentInformation() {
        /**
         * Holds the scheduler time of each update request, in the order made; the retry test
         * compares this list with the expected delay schedule.
         */
        val times = mutableListOf<Long>()

        override fun requestConsentInfoUpdate(
            activity: Activity, parameters: ConsentRequestParameters,
            onSuccess: OnConsentInfoUpdateSuccessListener, onFailure: OnConsentInfoUpdateFailureListener
        ) {
            // The time is recorded before the failure callback runs, so a retry scheduled from
            // inside that callback is logged at its own later time.
            times += clock()
            // Every request fails at once, synchronously, through the failure listener.
            onFailure.onConsentInfoUpdateFailure(FormError(2, "offline"))
        }
    }

    @After
    fun restore() {
        Dispatchers.resetMain()
        // Swaps back a default ConsentInformation so that a failing or counting one cannot leak
        // into a later test.
        UserMessagingPlatform.consentInformation = ConsentInformation()
    }

    @Test
    fun consentIsAskedOnceAndTheSdkStartsOnceAdsMayBeRequested() {
        var updates = 0
        // Counts update requests while keeping the default behaviour, so the test can show that
        // two start calls and one activity lead to a single request.
        UserMessagingPlatform.consentInformation = object : ConsentInformation() {
            override fun requestConsentInfoUpdate(
                activity: Activity, parameters: ConsentRequestParameters,
                onSuccess: OnConsentInfoUpdateSuccessListener, onFailure: OnConsentInfoUpdateFailureListener
            ) {
                updates++
                super.requestConsentInfoUpdate(activity, parameters, onSuccess, onFailure)
            }
        }
        // As in a new process: an earlier test's launch may have started them.
        for (once in listOf(ConsentManager.started, AdMobInitializer.initInProgress, AdMobInitializer.initCompleted)) once.set(false)
        // Both flags start false, so the waitFor below can only pass once this run has set them.
        ConsentManager.canRequestAds.value = false
        AdMobInitializer.mobileAdsInitialized.value = false
        AdsStartup.start(app)
        // The second call must not lead to another consent request, as the count of 1 asserted
        // below shows.
        AdsStartup.start(app)
        // The consent request takes an Activity, and this creates one after startup has been
        // called.
        Robolectric.buildActivity(Activity::class.java).setup()
        waitFor { AdMobInitializer.mobileAdsInitialized.value && AdMobInitializer.adsReady.value }
        assertEquals(1, updates)
        // The SDK reports an initialisation status with no adapters in this environment.
        assertTrue(MobileAds.getInitializationStatus().adapterStatusMap.isEmpty())

        // With the gate flag cleared, emitting true to this ValueCollector must not set the flag
        // again, even 300 ms later. The flag is put back afterwards because it is process-wide.
        AdMobGate.isMobileAdsInitialized = false
        runBlocking { ValueCollector(0, app).emit(true) }
        Thread.sleep(300)
        assertFalse(AdMobGate.isMobileAdsInitialized)
        AdMobGate.isMobileAdsInitialized = true
    }

    @Test
    fun consentErrorsAreRetriedAfter10Then30Then60SecondsUnlessStoredConsentAllowsAds() = runTest {
        // Main runs on the test scheduler, so the waits between retries use virtual time, and
        // currentTime reads that time.
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        val consent = FailingConsent { currentTime }
        UserMessagingPlatform.consentInformation = consent
        // Registered before the activity is built, so it observes that activity's lifecycle.
        app.registerActivityLifecycleCallbacks(ActivityTracker)
        Robolectric.buildActivity(Activity::class.java).setup()

        ConsentManager.requestConsent(app)
        // The request times trace the backoff: one at 0, the next 10 s later at 10 000, then 30 s
        // later at 40 000, then 60 s later at 100 000. No fifth request follows, and all four have
        // been made by the time requestConsent returns.
        assertEquals(listOf(0L, 10_000L, 40_000L, 100_000L), consent.times)
        assertFalse(ConsentManager.canRequestAds.value)

        consent.times.clear()
        // With stored consent OBTAINED, a single failed request at the current time (still 100
        // 000) is enough: ads become allowed and no retry is scheduled.
        consent.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        ConsentManager.requestConsent(app)
        assertEquals(listOf(100_000L), consent.times)
        assertTrue(ConsentManager.canRequestAds.value)
    }

    /** BannerController keeps its cooldown as a kotlin.time.Duration's raw value. */
    private fun raw(duration: Duration) = Duration::class.java.getMethod("unbox-impl").invoke(duration) as Long

    /**
     * Starts the SDK with the id "test" and an empty completion callback; the banner and rewarded
     * tests need it started before loading.
     */
    private fun startSdk() = MobileAds.initialize(app, InitializationConfig.Builder("test").build()) {}

    @Test
    fun bannerLoadFailsOfflineThenWaitsItsCooldownAndLoadsAgain() = runTest {
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        startSdk()
        val controller = BannerController(raw(30.seconds), Robolectric.buildActivity(Activity::class.java).setup().get(), true)
        val states = ArrayList<Any?>()
        // An unconfined collector records each state synchronously as it is set, so short-lived
        // states are not lost to StateFlow conflation.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { controller.loadState.collect { states += it } }
        controller.load(BannerSize(320, 50))
        // The job of the first load is kept, to check later that destroying the controller cancels
        // it.
        val first = controller.loadJob
        // A second load while the first is in progress does not add a state: only one LOADING
        // appears before the cooldown.
        controller.load(BannerSize(320, 50))
        runCurrent()
        // Offline, the load fails straight into COOLDOWN.
        assertEquals(listOf(BannerState.LOADING, BannerState.COOLDOWN), states)
        // The cooldown lasts 30 000 ms of virtual time. At 29 999 ms nothing new has happened; one
        // more millisecond starts the second LOADING, which fails into COOLDOWN again.
        advanceTimeBy(29_999)
        runCurrent()
        assertEquals(2, states.size)
        advanceTimeBy(1)
        runCurrent()
        assertEquals(listOf(BannerState.LOADING, BannerState.COOLDOWN, BannerState.LOADING, BannerState.COOLDOWN), states)
        // Marking the controller destroyed cancels the job captured after the first load.
        controller.destroyed = true
        assertEquals(true, first?.isCancelled)
    }

    @Test
    fun bannerClickHidesTheBannerForItsCooldownUnlessTheCooldownIsZero() = runTest {
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Runs once with a 30 s cooldown and once with zero, sharing one activity.
        for (cooldown in listOf(30.seconds, Duration.ZERO)) {
            val controller = BannerController(raw(cooldown), activity, false)
            val view = dramerex.BannerAdState(activity, dramerex.BannerConfig(BannerSize(320, 50)))
            view.u.value = dramerex.hm1()
            // Once the ad is reported loaded through the controller's callback, the view holds an
            // event callback that the click below can use.
            ControllerCallback(controller, 3).onAdLoaded(dramerex.BannerAdImpl(view))
            // Read before the click so that CooldownStore.endTime can be checked to lie at least
            // 30 s past it.
            val start = System.nanoTime()
            view.adEventCallback!!.onAdClicked()
            runCurrent()
            if (cooldown == Duration.ZERO) {
                // With a zero cooldown, a click leaves the banner loaded and visible.
                assertEquals(listOf(BannerState.LOADED, true), listOf(controller.loadState.value, controller.visibleState.value))
            } else {
                // Otherwise the click starts the cooldown, hides the banner, and drops both the ad
                // and the view's event callback.
                assertEquals(listOf(BannerState.COOLDOWN, false, null, null), listOf(controller.loadState.value, controller.visibleState.value, controller.bannerAd, view.adEventCallback))
                // endTime is on the System.nanoTime scale: 30 s is 30 000 000 000 ns.
                assertTrue(CooldownStore.endTime - start >= 30_000_000_000L)
            }
            controller.destroyed = true
        }
    }

    @Test
    fun rewardedShowRequestsReportWhyNoAdCanShow() = runBlocking {
        val events = ArrayList<Any?>()
        // Unconfined collection records each event synchronously, before the next requestAdDisplay
        // call is made.
        val collector = launch(Dispatchers.Unconfined) { RewardedAdManager.eventFlow.collect { events += it } }
        // When ads may not be requested and a consent form is required, the request reports
        // RewardConsentMissing.
        ConsentManager.canRequestAds.value = false
        ConsentManager.formRequired.value = true
        RewardedAdManager.requestAdDisplay()
        // Without the form requirement, and with no ad loaded, the request reports the first
        // RewardFailed message expected below.
        ConsentManager.formRequired.value = false
        RewardedAdManager.requestAdDisplay()
        // The state is written under RewardedAdManager.lock. ESAURITO yields the second failure
        // message, and INATTIVO is set back afterwards because the manager is a singleton.
        synchronized(RewardedAdManager.lock) { RewardedAdManager.state = RewardedState.ESAURITO }
        RewardedAdManager.requestAdDisplay()
        synchronized(RewardedAdManager.lock) { RewardedAdManager.state = RewardedState.INATTIVO }
        collector.cancel()
        assertEquals(listOf(RewardConsentMissing, RewardFailed("Rewarded non ancora caricato."), RewardFailed("Limite di annunci per questa sessione raggiunto.")), events)
    }

    @Test
    fun rewardedPreloadFailsOfflineAndARewardTheTestGrantsAdds50CreditsThatPersist() = runBlocking {
        startSdk()
        // Both flags are forced true so that adsReady can become true without a real consent flow;
        // the test waits up to 5 s for it.
        ConsentManager.canRequestAds.value = true
        AdMobInitializer.mobileAdsInitialized.value = true
        withTimeout(5000) { AdMobInitializer.adsReady.first { it } }
        // Clears state that an earlier test may have left, so the preload really runs.
        RewardedAdManager.loadInProgress.set(false)
        RewardedAdManager.notAvailable = false
        startRewardedPreload()
        // Offline, the preload ends in NON_DISPONIBILE and sets notAvailable.
        waitFor { RewardedAdManager.statusFlow.value == LoadState.NON_DISPONIBILE }
        assertTrue(RewardedAdManager.notAvailable)

        var destroyed = false
        // The ad wraps a Destroyable that records its own destruction, so the test can see the ad
        // released after dismissal.
        val ad = dramerex.RewardedInterstitialAd(object : Destroyable { override fun destroy() { destroyed = true } })
        (dramerex.SdkComponents.component().rewardedPreloader.get() as dramerex.RewardedInterstitialAdPreloader).add(RewardedAdManager.adUnitId, ad)
        val events = ArrayList<Any?>()
        val collector = launch(Dispatchers.Unconfined) { RewardedAdManager.eventFlow.collect { events += it } }
        RewardedAdManager.requestAdDisplay()
        // The ad added to the preloader under adUnitId is the one extractAd hands back.
        assertEquals(ad, RewardedAdManager.extractAd())
        RewardedAdManager.showAd(Robolectric.buildActivity(Activity::class.java).setup().get(), ad)
        // Fires the reward callback with 50 credits, then dismisses the ad.
        ad.showController.config().o!!.onUserEarnedReward(RewardItem("crediti", 50))
        (ad.adEventCallback as AdEventCallback).onAdDismissedFullScreenContent()
        // Destruction happens after dismissal, off the test thread, so the test polls for it.
        waitFor { destroyed }
        collector.cancel()
        // Showing emits only these two events; the credits are granted separately, through
        // CreditGrant below.
        assertEquals(listOf(ShowRequested, RewardEarned), events)

        // Resets the once-only flags so that this AppStartupCoroutine call starts CreditManager
        // afresh in this process.
        CreditManager.started.set(false)
        LibrariesScope.initialized.set(false)
        AppStartupCoroutine(app, 2).invoke(null)
        // Waits for the stored credits to load before reading the baseline.
        CreditManager.loaded.await()
        val before = CreditManager.credits.value
        // Runs a CreditGrant on CreditManager's scope and waits for it; the count must rise by
        // exactly 50 from the baseline.
        SharedHelpers.startCoroutineDefaults(CreditManager.scope, null, null, CreditGrant(2, null, 0), 3).join()
        assertEquals(before + 50, CreditManager.credits.value)
        // The stored value can lag behind the in-memory one. The loop nudges pendingWrites and
        // rechecks the DataStore every 20 ms until it holds the new total or 5 s pass.
        withTimeout(5000) {
            while (app.creditsDataStore.data.first()[CreditManager.creditsKey] != before + 50) {
                CreditManager.pendingWrites.trySend(Unit)
                delay(20)
            }
        }
        // The library list fills in asynchronously; once it is non-empty, the OkHttp entry must
        // carry exactly one licence.
        withTimeout(5000) { LibrariesParser.libraries.first { it.isNotEmpty() } }
        assertEquals("Apache License 2.0", LibrariesParser.libraries.value.first { it.name == "OkHttp" }.licenses.single())
    }

    @Test
    fun startupScanPublishesItsSummaryAndTheRescheduleReceiverFollowsUnfinishedWork() = runBlocking {
        // Registers a media provider with no items, so the scan has a MediaStore to query.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // Marked as scanning beforehand, to show that publishing the summary clears the flag.
        ScanManager.isScanning = true
        AppStartupCoroutine(app, 3).invoke(null)
        val summary = ScanManager.state.value as ScanSummary
        assertEquals(listOf(0, "Tutte le date sono corrette.", false), listOf(summary.items.size, summary.title, ScanManager.isScanning))

        val receiver = ComponentName(app, RescheduleReceiver::class.java)
        // The receiver's enabled setting follows the Boolean passed: true enables it and false
        // disables it.
        for (enabled in listOf(true, false)) {
            AppStartupCoroutine(app, 4).invoke(enabled)
            assertEquals(
                if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.packageManager.getComponentEnabledSetting(receiver)
            )
        }
    }
}
