/*
 * Collects one of three flows for the main activity, with the kind byte choosing which: 0 handles
 * reward events, 1 handles event types, and any other value handles dialog states. A show request
 * must pass readiness, activity and in-progress checks before an ad is taken from
 * RewardedAdManager and shown. Failures are emitted as RewardFailed events, and a RewardFailed
 * that arrives here is logged and reported. Event types can exit the app or open the privacy
 * options form, and dialog answers can cancel the scan job or request FINISH. Handled values
 * return Unit; unexpected ones go to Crash.unreachable, and emit returns null.
 */
package unnamed;

import android.app.Activity;

import com.bradevan.datemediafixer.MainActivity;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class MainEventHandler implements FlowCollector {
    /**
     * Fixed at construction. It decides which type emit casts each element to, so a flow of the
     * wrong type throws ClassCastException.
     */
    public final byte kind;
    public final MainActivity activity;

    public MainEventHandler(MainActivity mainActivity, byte b) {
        this.kind = b;
        this.activity = mainActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object obj2 = Unit.INSTANCE;
        LogLevel logLevel = LogLevel.ERROR;
        MainActivity mainActivity = this.activity;
        LogLevel logLevel2 = LogLevel.INFO;
        switch (this.kind) {
            case 0:
                RewardStatus rewardStatus = RewardStatus.ERRORE_REWARDED_NON_DISPONIBILE;
                RewardEvent rewardEvent = (RewardEvent) obj;
                AppLogger.log(6, "MainActivity: collezionato event: " + rewardEvent);
                if (rewardEvent != null) {
                    if (rewardEvent instanceof ShowRequested) {
                        String str = RewardedAdManager.adUnitId;
                        Activity activity = this.activity;
                        // First gate: nothing is shown while the adsReady state is false, and the
                        // caller gets a failure event instead.
                        if (!((Boolean) AdMobInitializer.adsReady.getValue()).booleanValue()) {
                            ConcurrentLinkedQueue concurrentLinkedQueue = AppLogger.queue;
                            AppLogger.log(logLevel, "RewardedIManager.show() chiamato ma SDK o consenso non pronti", null, true);
                            RewardedAdManager.emitEvent(new RewardFailed("Annunci non ancora pronti."));
                        } else if (activity.isFinishing() || activity.isDestroyed()) {
                            ConcurrentLinkedQueue concurrentLinkedQueue2 = AppLogger.queue;
                            AppLogger.log(logLevel, "RewardedIManager.show() con Activity non valida (finishing/destroyed)", null, true);
                            RewardedAdManager.emitEvent(new RewardFailed("Activity non valida."));
                        } else {
                            AtomicBoolean atomicBoolean = RewardedAdManager.displayInProgress;
                            // compareAndSet lets only one show run at a time. A second request
                            // while the flag is set, for example from a double tap, is logged and
                            // dropped without a failure event.
                            if (!atomicBoolean.compareAndSet(false, true)) {
                                ConcurrentLinkedQueue concurrentLinkedQueue3 = AppLogger.queue;
                                AppLogger.log(logLevel2, "RewardedIManager.show() gia' in corso, richiesta ignorata (probabile doppio tap)", null, true);
                            } else {
                                // Declared outside the try block so the catch block can pass a
                                // taken ad to preloadAd.
                                dramerex.RewardedInterstitialAd extractAd = null;
                                try {
                                    extractAd = RewardedAdManager.extractAd();
                                    if (extractAd != null) {
                                        // A taken ad clears notAvailable before updateLoadStatus
                                        // refreshes the load state.
                                        RewardedAdManager.notAvailable = false;
                                    }
                                    RewardedAdManager.updateLoadStatus();
                                    if (extractAd == null) {
                                        ConcurrentLinkedQueue concurrentLinkedQueue4 = AppLogger.queue;
                                        AppLogger.log(logLevel2, "RewardedIManager: nessun annuncio disponibile al momento di show()", null, true);
                                        // The in-progress flag is released here because nothing
                                        // will be shown. On the showAd path this method leaves the
                                        // flag set.
                                        atomicBoolean.set(false);
                                        RewardedAdManager.emitEvent(new RewardFailed("Rewarded non ancora caricato."));
                                    } else {
                                        RewardedAdManager.showAd(activity, extractAd);
                                    }
                                } catch (Exception e) {
                                    String str2 = "RewardedIManager: eccezione in show(): " + e;
                                    ConcurrentLinkedQueue concurrentLinkedQueue5 = AppLogger.queue;
                                    AppLogger.log(logLevel, str2, null, true);
                                    // On any exception, the ad, or null if extraction itself
                                    // threw, goes to preloadAd and the in-progress flag is
                                    // released. The exception message is reported, or a fixed
                                    // fallback text when the message is null.
                                    RewardedAdManager.preloadAd(extractAd);
                                    RewardedAdManager.displayInProgress.set(false);
                                    String message = e.getMessage();
                                    if (message == null) {
                                        message = "Errore imprevisto nella visualizzazione.";
                                    }
                                    RewardedAdManager.emitEvent(new RewardFailed(message));
                                }
                            }
                        }
                    } else if (rewardEvent instanceof RewardEarned) {
                        AppLogger.log(6, "MainActivity: erogo 50 crediti");
                        SharedHelpers.startCoroutineDefaults(CreditManager.scope, null, null, new CreditGrant(2, null, (byte) 0), 3);
                    } else if (rewardEvent instanceof RewardFailed) {
                        String str3 = "MainActivity: Errore RewardedI: ".concat(((RewardFailed) rewardEvent).message);
                        ConcurrentLinkedQueue concurrentLinkedQueue6 = AppLogger.queue;
                        AppLogger.log(logLevel, str3, null, false);
                        RewardReporter.report(rewardStatus);
                    } else if (rewardEvent instanceof RewardConsentMissing) {
                        AppLogger.log(2, "MainActivity: rewarded non disponibile per consenso mancante");
                        if (ConsentManager.isConsentObtained(this.activity)) {
                            RewardReporter.report(RewardStatus.CONSENSO_PUBBLICITA_MANCANTE);
                        } else {
                            RewardReporter.report(rewardStatus);
                        }
                    } else {
                        // RewardClosed is the last expected event type; any other type is treated
                        // as unreachable.
                        if (!(rewardEvent instanceof RewardClosed)) {
                            Crash.unreachable();
                            return null;
                        }
                        AppLogger.log(6, "MainActivity: annuncio chiuso senza reward, nessun credito.");
                    }
                    return obj2;
                }
                // A null reward event reaches this point and is treated as unreachable.
                Crash.unreachable();
                return null;
            case 1:
                EventType eventType = (EventType) obj;
                String concat = "MainActivity: collezionato TipoEvento: " + eventType;
                ConcurrentLinkedQueue concurrentLinkedQueue7 = AppLogger.queue;
                AppLogger.log(logLevel2, concat, null, false);
                // Dispatch by ordinal: 0 finishes the activity and exits the process, and 1 always
                // opens the privacy form. 2 opens the form only when it is required and otherwise
                // reports the unavailable status.
                int ordinal = eventType.ordinal();
                if (ordinal == 0) {
                    mainActivity.finish();
                    // Queued log entries are flushed before System.exit ends the process.
                    AppLogger.flush();
                    System.exit(0);
                    // System.exit does not return normally, so this throw only marks the branch as
                    // ending.
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                } else if (ordinal == 1) {
                    AdMobInitializer.showPrivacyOptionsForm(mainActivity);
                } else if (ordinal != 2) {
                    Crash.unreachable();
                    return null;
                } else {
                    int i = MainActivity.INITIAL_VALUE;
                    if (AdMobInitializer.isPrivacyOptionsRequired(mainActivity)) {
                        AdMobInitializer.showPrivacyOptionsForm(mainActivity);
                    } else {
                        RewardReporter.report(RewardStatus.ERRORE_REWARDED_NON_DISPONIBILE);
                    }
                }
                return obj2;
            default:
                DialogState dialogState = (DialogState) obj;
                String str4 = "MainActivity: osservaEventiDialog collezionato state: " + dialogState;
                ConcurrentLinkedQueue concurrentLinkedQueue8 = AppLogger.queue;
                AppLogger.log(logLevel2, str4, null, false);
                RewardStatus rewardStatus2 = dialogState.status;
                DialogAction dialogAction = dialogState.action;
                // Ordinals 0, 1, 2, 5 and 7 ignore the dialog action. 3 with CONFERMA requests
                // FINISH, 4 with NEGATIVO cancels the scan and then requests FINISH, and 6 with
                // CONFERMA opens the privacy form or reports unavailability.
                switch (rewardStatus2.ordinal()) {
                    case 0:
                    case 1:
                    case 2:
                    case 5:
                    case 7:
                        break;
                    case 3:
                        if (dialogAction == DialogAction.CONFERMA) {
                            CoroutineScope coroutineScopeHolder3 = UpdateFlags.scope;
                            UpdateFlags.emit(EventType.FINISH);
                        }
                        break;
                    case 4:
                        if (dialogAction == DialogAction.NEGATIVO) {
                            CoroutineScope coroutineScopeHolder = UpdateFlags.scope;
                            AppLogger.log(logLevel2, "annullaOperazioneInCorso()", null, false);
                            CoroutineScope coroutineScopeHolder2 = ScanManager.scope;
                            AppLogger.log(logLevel2, "Analisi/Fix annullato dall'utente", null, true);
                            Job canceller = ScanManager.scanJob;
                            // A null job means there is nothing to cancel. cancel(null) uses the
                            // default cancellation cause.
                            if (canceller != null) {
                                canceller.cancel(null);
                            }
                            // FINISH is emitted after the cancel request, so finishing follows the
                            // cancellation.
                            UpdateFlags.emit(EventType.FINISH);
                        }
                        break;
                    case 6:
                        if (dialogAction == DialogAction.CONFERMA) {
                            int i2 = MainActivity.INITIAL_VALUE;
                            if (AdMobInitializer.isPrivacyOptionsRequired(mainActivity)) {
                                AdMobInitializer.showPrivacyOptionsForm(mainActivity);
                                // This break skips the unavailable report when the privacy form is
                                // shown.
                                break;
                            }
                            RewardReporter.report(RewardStatus.ERRORE_REWARDED_NON_DISPONIBILE);
                        }
                        break;
                    default:
                        Crash.unreachable();
                        return null;
                }
                return obj2;
        }
    }
}
