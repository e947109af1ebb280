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
     * One entry per ERROR retry, so the list size is the retry limit.
     */
    val retryDelays: List<Duration> = listOf(
        10.toDuration(DurationUnit.SECONDS),
        30.toDuration(DurationUnit.SECONDS),
        60.toDuration(DurationUnit.SECONDS)
    )

    /**
     * SupervisorJob keeps one failed child from cancelling the rest, and the empty handler
     * discards uncaught failures.
     */
    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> })

    val started = AtomicBoolean(false)

    val canRequestAds = MutableStateFlow(false)

    @JvmField
    val canRequestAdsFlow: StateFlow<Boolean> = canRequestAds.asStateFlow()

    val formRequired = MutableStateFlow(false)

    @JvmField
    val formRequiredFlow: StateFlow<Boolean> = formRequired.asStateFlow()

    /**
     * Suspends until an activity is available. Four ERRORs in a row wait 10, 30 and 60 seconds,
     * then give up.
     */
    suspend fun requestConsent(application: Application) {
        // A fresh activity is fetched before every attempt, because the previous one may have been
        // destroyed.
        var activity = ActivityTracker.currentActivity.filterNotNull().first()
        var result = coroutineScope(UmpRequest(activity))
        var k = 0
        while (true) {
            when (result) {
                UmpResult.SUCCESS -> {
                    publishCanRequestAds(application)
                    logConsentState(application)
                    return
                }

                // An interrupted request is retried at once, with no delay and no limit, and does
                // not use up an ERROR retry.
                UmpResult.INTERRUPTED -> {
                    val eLevel = LogLevel.INFO
                    val msg = "ConsentManager: UMP interrotto dalla distruzione dell'Activity, ripropongo il form"
                    AppLogger.log(eLevel, msg, null, true)
                }

                UmpResult.ERROR -> {
                    // Publishing first lets a stored consent still allow ads; retries happen only
                    // while ads stay blocked.
                    publishCanRequestAds(application)
                    val cqList = retryDelays
                    if (!canRequestAds.value && k < cqList.size) {
                        val j = k + 1
                        val dur = cqList[k]
                        val size = cqList.size
                        val msg = "ConsentManager: errore UMP, nuovo tentativo $j/$size tra $dur"
                        val eLevel = LogLevel.ERROR
                        AppLogger.log(eLevel, msg, null, true)
                        delay(dur)
                        k = j
                    } else {
                        val format = "ConsentManager: consenso concluso in ERRORE, canRequestAds=" + canRequestAds.value
                        AppLogger.log(LogLevel.ERROR, format, null, true)
                        return
                    }
                }
            }
            // Reached only after INTERRUPTED or a retried ERROR; SUCCESS and the final ERROR
            // return.
            activity = ActivityTracker.currentActivity.filterNotNull().first()
            result = coroutineScope(UmpRequest(activity))
        }
    }

    fun publishCanRequestAds(context: Context) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(context)
        val b = consentInformation.canRequestAds()
        canRequestAds.value = b
    }

    fun isPrivacyOptionsRequired(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    @JvmStatic
    fun isConsentObtained(context: Context): Boolean {
        val consentInformation = UserMessagingPlatform.getConsentInformation(context)
        val consentStatusA = consentInformation.consentStatus
        return consentStatusA == 3
    }

    /**
     * Only logs the state; failures are caught and logged, never thrown to the caller.
     */
    fun logConsentState(context: Context) {
        try {
            val consentStatus = UserMessagingPlatform.getConsentInformation(context).consentStatus
            if (consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                val msg = "ConsentManager: utente FUORI Europa, GDPR non applicabile"
                AppLogger.log(
                    LogLevel.INFO,
                    msg,
                    null,
                    true
                )
                return
            }
            val appX = context.applicationContext
            val packageName = context.packageName + "_preferences"
            val stringA = appX.getSharedPreferences(packageName, 0)
            val value = stringA.getString("IABTCF_PurposeConsents", null)
            if (value == null) {
                val lvl = LogLevel.ERROR
                val msg = "ConsentManager: IABTCF_PurposeConsents non presente (form non completato o non salvato)"
                AppLogger.log(lvl, msg, null, true)
                return
            }
            // getOrNull turns a short string into not granted instead of throwing. Full consent
            // needs '1' at indexes 0, 2 and 3.
            val equ1 = (value.getOrNull(0) == '1')
            val z = if (equ1) {
                val equ2 = (value.getOrNull(2) == '1')
                equ2 && value.getOrNull(3) == '1'
            } else {
                false
            }
            if (z) {
                val eLevelInfo = LogLevel.INFO
                val msg = "ConsentManager: ANNUNCI PERSONALIZZATI"
                AppLogger.log(
                    eLevelInfo,
                    msg,
                    null,
                    true
                )
            } else if (equ1) {
                val msg2 = LogLevel.ERROR
                val msg3 = "ConsentManager: ANNUNCI NON PERSONALIZZATI o limitati"
                AppLogger.log(msg2, msg3, null, true)
            } else {
                val eLevelErrX = LogLevel.ERROR
                val msg4 = "ConsentManager: consenso COMPLETAMENTE NEGATO"
                AppLogger.log(eLevelErrX, msg4, null, true)
            }

        } catch (error: Throwable) {
            val exc = error as? Exception
            // A Throwable that is not an Exception is wrapped so it can still be logged.
            val throwable = if (exc != null) exc else Exception(error)
            val msg = "ConsentManager: errore lettura stato consenso"
            AppLogger.log(LogLevel.ERROR, msg, throwable, true)
        }
    }
}
