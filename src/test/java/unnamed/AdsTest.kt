package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.OnConsentInfoUpdateFailureListener
import com.google.android.ump.OnConsentInfoUpdateSuccessListener
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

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
        val times = mutableListOf<Long>()

        override fun requestConsentInfoUpdate(
            activity: Activity, parameters: ConsentRequestParameters,
            onSuccess: OnConsentInfoUpdateSuccessListener, onFailure: OnConsentInfoUpdateFailureListener
        ) {
            times += clock()
            onFailure.onConsentInfoUpdateFailure(FormError(2, "offline"))
        }
    }

    @After
    fun restore() {
        Dispatchers.resetMain()
        UserMessagingPlatform.consentInformation = ConsentInformation()
    }

    @Test
    fun consentIsAskedOnceAndTheSdkStartsOnceAdsMayBeRequested() {
        var updates = 0
        UserMessagingPlatform.consentInformation = object : ConsentInformation() {
            override fun requestConsentInfoUpdate(
                activity: Activity, parameters: ConsentRequestParameters,
                onSuccess: OnConsentInfoUpdateSuccessListener, onFailure: OnConsentInfoUpdateFailureListener
            ) {
                updates++
                super.requestConsentInfoUpdate(activity, parameters, onSuccess, onFailure)
            }
        }
        AdsStartup.start(app)
        AdsStartup.start(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        waitFor { AdMobInitializer.adsReady.value }
        assertEquals(1, updates)
        assertTrue(MobileAds.getInitializationStatus().adapterStatusMap.isEmpty())

        AdMobGate.isMobileAdsInitialized = false
        runBlocking { ValueCollector(0, app).emit(true) }
        Thread.sleep(300)
        assertFalse(AdMobGate.isMobileAdsInitialized)
        AdMobGate.isMobileAdsInitialized = true
    }

    @Test
    fun consentErrorsAreRetriedAfter10Then30Then60SecondsUnlessStoredConsentAllowsAds() = runTest {
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        val consent = FailingConsent { currentTime }
        UserMessagingPlatform.consentInformation = consent
        app.registerActivityLifecycleCallbacks(ActivityTracker)
        Robolectric.buildActivity(Activity::class.java).setup()

        ConsentManager.requestConsent(app)
        assertEquals(listOf(0L, 10_000L, 40_000L, 100_000L), consent.times)
        assertFalse(ConsentManager.canRequestAds.value)

        consent.times.clear()
        consent.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        ConsentManager.requestConsent(app)
        assertEquals(listOf(100_000L), consent.times)
        assertTrue(ConsentManager.canRequestAds.value)
    }
}
