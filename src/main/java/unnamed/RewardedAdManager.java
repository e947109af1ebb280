/*
 * Process-wide coordinator for rewarded interstitial ads, kept entirely in static state that the
 * static initializer sets up. isReadyToShow combines the ads-ready flag, the ATTIVO state and a
 * blocking availability query on the preloader. updateLoadStatus turns that result into the ready
 * and LoadState flows. requestAdDisplay answers a display request by sending a RewardEvent through
 * a non-suspending channel. extractAd takes an ad from the store while the state is ATTIVO, and
 * showAd attaches callbacks to an ad before calling its show controller.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class RewardedAdManager {

    public static final String adUnitId;

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the others, and work
     * starts on the main dispatcher.
     */
    public static final CoroutineScope scope;

    public static final EventChannel eventChannel;

    public static final EventFlow eventFlow;

    public static final MutableStateFlow isReadyState;

    public static final MutableStateFlow statusState;

    public static final StateFlow statusFlow;

    /**
     * Guards state and extractCount; every read or update of them in this class happens inside
     * synchronized(lock).
     */
    public static final Object lock;

    public static RewardedState state;

    public static int maxAttempts;

    public static final AtomicBoolean loadInProgress;

    public static final AtomicBoolean displayInProgress;

    public static final AdLoader adLoader;

    public static volatile boolean notAvailable;

    public static int extractCount;

    public static void updateLoadStatus() {
        // isReadyToShow may block in runBlocking and runs before the lock is taken, so readiness
        // and the ESAURITO check are two separate reads of state.
        boolean ready = isReadyToShow();
        int exhausted;
        synchronized(lock) {
            exhausted = state == RewardedState.ESAURITO ? 1 : 0;
        }

        Boolean readyValue = ready;
        isReadyState.setValue(readyValue);
        LoadState status;
        // Order decides the status when several cases apply: a ready ad wins over ESAURITO, which
        // wins over consent, which wins over notAvailable. Example: consent not granted and the
        // form required gives CONSENSO_MANCANTE even if notAvailable is set, while consent blocked
        // without a form gives IN_CARICAMENTO.
        if (ready) {
            status = LoadState.PRONTO;
        } else if (exhausted != 0) {
            status = LoadState.ESAURITO;
        } else if (!(Boolean)ConsentManager.canRequestAdsFlow.getValue()) {
            status = (Boolean)ConsentManager.formRequiredFlow.getValue() ? LoadState.CONSENSO_MANCANTE : LoadState.IN_CARICAMENTO;
        } else {
            status = notAvailable ? LoadState.NON_DISPONIBILE : LoadState.IN_CARICAMENTO;
        }

        statusState.setValue(status);
    }

    public static void showAd(final Activity activity, dramerex.RewardedInterstitialAd ad) {
        final AtomicReference dismissed = new AtomicReference(null);
        final RewardedAdCallback callback = new RewardedAdCallback(dismissed, ad);
        ad.adEventCallbackDelegate.setValue(ad, dramerex.RewardedInterstitialAd.delegatedProperties[0], callback);
        ResultCallback resultCallback = new ResultCallback(dismissed, (byte) 25);
        dramerex.AdShowController loader = ad.showController;
        dramerex.AdShowConfig loaderConfig = loader.config();
        // The assignment is made while holding the config object's own monitor, and both callbacks
        // are in place before loader.a(activity) is called.
        synchronized (loaderConfig) {
            loaderConfig.o = resultCallback;
        }
        loader.a(activity);
    }

    public static void emitEvent(RewardEvent event) {
        // trySend does not suspend; a failure result means the event was not queued, so it is
        // logged together with the event and dropped.
        if (eventChannel.trySend(event) instanceof ChannelResultFailure) {
            LogLevel level = LogLevel.ERROR;
            String message = "RewardedIManager: coda eventi piena, evento perso: " + event;
            AppLogger.log(level, message, null, true);
        }

    }

    public static boolean isReadyToShow() {
        if (!(Boolean)AdMobInitializer.adsReady.getValue()) {
            return false;
        } else {
            int active;
            synchronized(lock) {
                active = state == RewardedState.ATTIVO ? 1 : 0;
            }

            boolean ready;
            if (active != 0) {
                String unitId = adUnitId;
                dramerex.RewardedInterstitialAdPreloader store = (dramerex.RewardedInterstitialAdPreloader) dramerex.SdkComponents.component().rewardedPreloader.get();
                // runBlocking blocks the calling thread until the availability check returns, so
                // calling this on the main thread stalls it for that time.
                ready = (Boolean)BlockingHelper.runBlocking(new dramerex.my3(), new dramerex.AdAvailabilityCheck(store, unitId, null));
            } else {
                ready = false;
            }

            return ready;
        }
    }

    public static dramerex.RewardedInterstitialAd extractAd() {
        synchronized(lock) {
            dramerex.RewardedInterstitialAd ad = null;
            // Outside ATTIVO no take is attempted and null is returned; holding the lock across
            // the take and the count increment serializes concurrent callers.
            if (state == RewardedState.ATTIVO) {
                ad = AdStore.take(adUnitId);
                if (ad != null) {
                    LogLevel level = LogLevel.INFO;
                    String message = "RewardedIManager: estratto " + ++extractCount + "/infiniti";
                    AppLogger.log(level, message, null, true);
                }

            }
            return ad;
        }
    }

    public static void requestAdDisplay() {
        if (displayInProgress.get()) {
            LogLevel level = LogLevel.INFO;
            String message = "RewardedIManager.requestAdDisplay() ignorato, annuncio gia' in corso";
            AppLogger.log(level, message, null, true);

        } else {
            if (isReadyToShow()) {
                emitEvent(ShowRequested.INSTANCE);
            } else {
                int exhausted;
                synchronized(lock) {
                    exhausted = state == RewardedState.ESAURITO ? 1 : 0;
                }

                // Unlike updateLoadStatus, notAvailable plays no part here, and consent blocked
                // without a required form falls through to the not-loaded failure.
                if (exhausted != 0) {
                    emitEvent(new RewardFailed("Limite di annunci per questa sessione raggiunto."));
                } else if (!(Boolean)ConsentManager.canRequestAdsFlow.getValue() && (Boolean)ConsentManager.formRequiredFlow.getValue()) {
                    emitEvent(RewardConsentMissing.INSTANCE);
                } else {
                    emitEvent(new RewardFailed("Rewarded non ancora caricato."));
                }
            }
        }
    }

    public static void preloadAd(dramerex.RewardedInterstitialAd ad) {
        // A null ad is ignored; otherwise the work is launched in scope, and this method returns
        // without waiting for it.
        if (ad != null) {
            TaskSuspendLambda backgroundTask = new TaskSuspendLambda(ad, null, (byte) 4);
            SharedHelpers.startCoroutineDefaults(scope, null, null, backgroundTask, 3);
        }
    }

    static {
        char[] adUnitChars = {
            'c', 'a', '-', 'a', 'p', 'p', '-', 'p', 'u', 'b', '-', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '/', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'
        };
        float sum = 0.0F;
        // Weights run from 2345 upward, one per character; the loop bound 38 is fixed rather than
        // adUnitChars.length, so it must be kept in step with the array.
        int counter = 2345;

        // weighted checksum over the ad unit characters
        for (int index = 0; index < 38; ++index) {
            sum += (float)(adUnitChars[index] * counter);
            ++counter;
        }

        // Exact float equality: the sum is rounded at each step, so changing any character, the
        // starting weight or the order changes the result. A mismatch only logs, and
        // initialization goes on.
        if (sum != 5.704865E6F) {
            LogLevel level = LogLevel.ERROR;
            String message = "inte sballato";
            AppLogger.log(level, message, null, true);
        }

        // Assigned from its own literal, not from adUnitChars, so an edit to one must be mirrored
        // in the other for the check to stay silent.
        adUnitId = "ca-app-pub-0000000000000000/0000000000";
        ContextElement errorHandler = new ContextElement(CoroutineCallbacks.errorLogger, (byte) 4);
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()).plus(errorHandler));
        eventChannel = new EventChannel(-2);
        eventFlow = new EventFlow(eventChannel);
        isReadyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        statusState = StateFlowKt.MutableStateFlow(LoadState.IN_CARICAMENTO);
        statusFlow = FlowKt.asStateFlow(statusState);
        lock = new Object();
        // Starting in INATTIVO means isReadyToShow returns false and extractAd returns null until
        // the state becomes ATTIVO.
        state = RewardedState.INATTIVO;
        maxAttempts = 3;
        loadInProgress = new AtomicBoolean(false);
        displayInProgress = new AtomicBoolean(false);
        adLoader = new AdLoader((byte) 10);
    }
}
