package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import com.bradevan.datemediafixer.R
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Gestisce consenso privacy (UMP) e inizializzazione AdMob.
 */
object AdMobInitializer {

    val shortDelay = 500.milliseconds

    val initTimeout = 15.seconds

    /** Tempo massimo di attesa prima di decidere se l’SDK Google Mobile Ads è pronto o si procede senza AdMob. */
    val initDelay = 45.seconds

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the handler logs any
     * uncaught exception instead of letting it crash the scope.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, throwable ->
            AppLogger.log(LogLevel.ERROR, "MyAdMob: ${throwable.message}", throwable, true)
        }
    )

    val initInProgress = AtomicBoolean(false)

    val initCompleted = AtomicBoolean(false)

    /**
     * Feeds adsReady and starts as false, so ads stay blocked until this is set to true.
     */
    val mobileAdsInitialized = MutableStateFlow(false)

    // true solo quando l'SDK è inizializzato e il consenso permette di richiedere annunci
    @JvmField
    val adsReady: StateFlow<Boolean> = combine(mobileAdsInitialized, ConsentManager.canRequestAds) { initialized, canRequestAds ->
        initialized && canRequestAds
    }.stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * Logs one line per adapter; an empty map logs nothing.
     */
    fun logAdapterStatuses(initializationStatus: InitializationStatus) {
        initializationStatus.adapterStatusMap.forEach { (adapter, status) ->
            AppLogger.log(LogLevel.INFO, "MyAdMob: adapter $adapter -> ${status.initializationState.name}", null, false)
        }
    }

    /** Indica se l'utente deve poter rivedere il consenso privacy */
    @JvmStatic
    fun isPrivacyOptionsRequired(context: Context): Boolean =
        ConsentManager.isPrivacyOptionsRequired(context)

    /** Mostra il popup di revoca/revisione del consenso, se richiesto */
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity) {
        val onDismissed: () -> Unit = {}

        // Where the consent rules need no privacy options, this shows a short toast and returns
        // without opening the form.
        if (!ConsentManager.isPrivacyOptionsRequired(activity)) {
            AppLogger.log(LogLevel.ERROR, "ConsentManager: privacy form non richiesto nel tuo paese", null, true)
            Toast.makeText(
                activity,
                activity.getString(R.string.privacy_options_form_not_required),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The dismissal callback is a no-op, so nothing further runs after the form closes.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, PrivacyOptionsFormListener(activity, onDismissed))
    }

    /**
     * Inizializza l'SDK AdMob e attende al massimo [initDelay] che sia pronto.
     *
     * @param application Applicazione Android, usata per [MobileAds.initialize].
     * @return true se l’SDK risulta inizializzato, false se dopo l'attesa non lo è.
     */
    suspend fun initializeAds(application: Application): Boolean {
        val initializationComplete = CompletableDeferred<Unit>()
        // Initialization starts on the IO dispatcher; its completion callback only releases the
        // wait below.
        withContext(Dispatchers.IO) {
            MobileAds.initialize(
                application,
                InitializationConfig.Builder("ca-app-pub-0000000000000000~0000000000").build()
            ) {
                // Completing an already completed deferred returns false, so a repeated callback
                // does no harm.
                initializationComplete.complete(Unit)
            }
        }

        // On timeout this returns null instead of throwing, so execution always reaches the check
        // below.
        withTimeoutOrNull(initDelay) {
            initializationComplete.await()
        }

        // The outcome comes from the gate flag read under its lock, not from whether the callback
        // fired.
        val isInitialized = synchronized(AdMobGate.lock) {
            AdMobGate.isMobileAdsInitialized
        }
        if (isInitialized) {
            AppLogger.log(LogLevel.INFO, "MyAdMob: MobileAds.isInitialized=true, SDK pronto", null, true)
            // Adapter statuses are only logged when the SDK is ready.
            logAdapterStatuses(MobileAds.getInitializationStatus())
            return true
        }
        AppLogger.log(
            LogLevel.ERROR,
            "MyAdMob: timeout $initTimeout MobileAds.isInitialized=false. Non carico annunci",
            null,
            true
        )
        return false
    }

}
