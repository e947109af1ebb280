package unnamed

import android.app.Activity
import android.app.Application
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts the ads SDK, publishes whether it is ready and, once it is, starts the rewarded preloader. */
class InitializeAdsAction(private val application: Application) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val initialized = AdMobInitializer.initializeAds(application)
        AdMobInitializer.initCompleted.set(initialized)
        AdMobInitializer.mobileAdsInitialized.value = initialized
        if (initialized) startRewardedPreload()
    }
}

/** Logs how the privacy options form ended and publishes the consent it leaves. */
class PrivacyOptionsFormListener(private val activity: Activity, private val onDismissed: () -> Unit) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) AppLogger.log(LogLevel.ERROR, "ConsentManager: privacy form errore ${error.errorCode}: ${error.message}", null, true)
        ConsentManager.publishCanRequestAds(activity)
        onDismissed()
    }
}

/** The ads start of the process: consent is asked once, and the SDK starts once ads may be requested. */
object AdsStartup {
    @JvmStatic fun start(application: Application) {
        if (!ConsentManager.started.compareAndSet(false, true)) return
        application.registerActivityLifecycleCallbacks(ActivityTracker)
        ConsentManager.scope.launch { ConsentManager.requestConsent(application) }
        ConsentManager.scope.launch { ConsentManager.canRequestAds.collect(ValueCollector(0, application)) }
    }
}
