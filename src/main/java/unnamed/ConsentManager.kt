/*
 * Drives the ad consent request and publishes whether ads may be requested. requestConsent waits
 * for a current activity, runs a UmpRequest in a child scope and loops on its result. On success
 * it publishes the UMP ads permission and logs the consent state. An interrupted request is rerun
 * on the next available activity. On an error it publishes the permission and retries after
 * growing delays while ads stay disallowed. canRequestAds and formRequired are mutable flows that
 * observers see through read-only views.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object ConsentManager {
    /**
     * These are the waits before the first, second and third retry after an error. The list size
     * caps error retries at three, so consecutive errors cause at most four requests.
     */
    val retryDelays: List<Duration> = listOf(
        10.toDuration(DurationUnit.SECONDS),
        30.toDuration(DurationUnit.SECONDS),
        60.toDuration(DurationUnit.SECONDS)
    )

    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> })

    val started = AtomicBoolean(false)

    val canRequestAds = MutableStateFlow(false)

    @JvmField
    val canRequestAdsFlow: StateFlow<Boolean> = canRequestAds.asStateFlow()

    val formRequired = MutableStateFlow(false)

    @JvmField
    val formRequiredFlow: StateFlow<Boolean> = formRequired.asStateFlow()

    suspend fun requestConsent(application: Application) {
        // Suspends until the tracker holds a non-null activity, so a request never starts without
        // one.
        var activity = ActivityTracker.currentActivity.filterNotNull().first()
        var result = coroutineScope(UmpRequest(activity))
        // Only error retries are counted. Interrupted runs leave this unchanged, so they are rerun
        // without limit and without delay.
        var retries = 0
        while (true) {
            when (result) {
                UmpResult.SUCCESS -> {
                    publishCanRequestAds(application)
                    logConsentState(application)
                    return
                }

                UmpResult.INTERRUPTED -> {
                    AppLogger.log(LogLevel.INFO, "ConsentManager: UMP interrotto dalla distruzione dell'Activity, ripropongo il form", null, true)
                }

                UmpResult.ERROR -> {
                    // The UMP flag is read first, so an error still ends without a retry when
                    // earlier consent already allows ads.
                    publishCanRequestAds(application)
                    // For example, after the first error retries is 0, so the log shows attempt
                    // 1/3 and the wait is 10 seconds. Once retries reaches 3, the next error logs
                    // the final state and returns.
                    if (!canRequestAds.value && retries < retryDelays.size) {
                        val attempt = retries + 1
                        val wait = retryDelays[retries]
                        AppLogger.log(LogLevel.ERROR, "ConsentManager: errore UMP, nuovo tentativo $attempt/${retryDelays.size} tra $wait", null, true)
                        delay(wait)
                        retries = attempt
                    } else {
                        AppLogger.log(LogLevel.ERROR, "ConsentManager: consenso concluso in ERRORE, canRequestAds=" + canRequestAds.value, null, true)
                        return
                    }
                }
            }
            // The activity is fetched again because the previous one may have been destroyed.
            activity = ActivityTracker.currentActivity.filterNotNull().first()
            result = coroutineScope(UmpRequest(activity))
        }
    }

    fun publishCanRequestAds(context: Context) {
        canRequestAds.value = UserMessagingPlatform.getConsentInformation(context).canRequestAds()
    }

    fun isPrivacyOptionsRequired(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    @JvmStatic
    fun isConsentObtained(context: Context): Boolean {
        return UserMessagingPlatform.getConsentInformation(context).consentStatus == ConsentInformation.ConsentStatus.OBTAINED
    }

    fun logConsentState(context: Context) {
        try {
            val consentStatus = UserMessagingPlatform.getConsentInformation(context).consentStatus
            // NOT_REQUIRED means no purpose consents are expected, so the preference check is
            // skipped.
            if (consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                AppLogger.log(LogLevel.INFO, "ConsentManager: utente FUORI Europa, GDPR non applicabile", null, true)
                return
            }
            // Reads the app's default shared preferences file, which is where the IAB TCF keys
            // read below are looked up.
            val preferences = context.applicationContext.getSharedPreferences(context.packageName + "_preferences", 0)
            val value = preferences.getString("IABTCF_PurposeConsents", null)
            if (value == null) {
                AppLogger.log(LogLevel.ERROR, "ConsentManager: IABTCF_PurposeConsents non presente (form non completato o non salvato)", null, true)
                return
            }
            // The value holds one '0' or '1' per purpose, and getOrNull treats a too-short string
            // as not granted. For example, "1111" counts as full consent, "1000" as first purpose
            // only, and "0111" as full denial.
            val firstPurpose = value.getOrNull(0) == '1'
            val fullConsent = firstPurpose && value.getOrNull(2) == '1' && value.getOrNull(3) == '1'
            if (fullConsent) {
                AppLogger.log(LogLevel.INFO, "ConsentManager: ANNUNCI PERSONALIZZATI", null, true)
            } else if (firstPurpose) {
                AppLogger.log(LogLevel.ERROR, "ConsentManager: ANNUNCI NON PERSONALIZZATI o limitati", null, true)
            } else {
                AppLogger.log(LogLevel.ERROR, "ConsentManager: consenso COMPLETAMENTE NEGATO", null, true)
            }

        } catch (error: Throwable) {
            // Throwables that are not Exceptions are wrapped, so the logger always receives an
            // Exception.
            AppLogger.log(LogLevel.ERROR, "ConsentManager: errore lettura stato consenso", error as? Exception ?: Exception(error), true)
        }
    }
}
