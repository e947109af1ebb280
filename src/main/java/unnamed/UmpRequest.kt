package unnamed

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

enum class UmpResult { SUCCESS, INTERRUPTED, ERROR }

/**
 * One UMP round on [activity], on the main thread as UMP asks: updates the consent information,
 * then shows the consent form if it is required. A failure while the activity is going away is
 * INTERRUPTED, any other is ERROR.
 */
class UmpRequest(private val activity: Activity) : suspend (CoroutineScope) -> UmpResult {
    override suspend fun invoke(scope: CoroutineScope): UmpResult = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            val onError = { error: FormError ->
                AppLogger.log(LogLevel.ERROR, "ConsentManager: UMP errore ${error.errorCode}: ${error.message}", null, true)
                continuation.resume(if (activity.isDestroyed || activity.isFinishing) UmpResult.INTERRUPTED else UmpResult.ERROR)
            }
            consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
                    ConsentManager.formRequired.value = consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
                    if (error == null) continuation.resume(UmpResult.SUCCESS) else onError(error)
                }
            }, onError)
        }
    }
}
