/*
 * Holds 29 unrelated coroutine bodies in one class, and the byte kind picks which one an instance
 * runs against its single captured target. The coroutine machinery calls create to bind a copy to
 * a new continuation, and invoke to build and start an instance. invokeSuspend then runs the
 * chosen body from start to finish, because no branch suspends. The bodies handle banner clicks
 * and cooldowns, loading the bundled library list, tearing down ads and views, binding a Custom
 * Tabs service, picking a CookieManager, requesting a token, one-time initialization and WebView
 * warm-up. They share static state such as CooldownStore.endTime, LibrariesParser.libraries and
 * the RewardedAdManager fields. The kind must agree with the target's runtime type, because every
 * method casts the target by kind.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.bradevan.datemediafixer.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.time.DurationUnit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TaskSuspendLambda extends SuspendLambda implements CoroutineScopeFlow {
    /**
     * Selects the body: values 0 to 27 each have their own branch. Any other value falls into the
     * last branch, and create and invoke both rebuild that case with kind 28.
     */
    public final byte kind;
    /**
     * The one object each body works on, read only through casts chosen by kind. If a target's
     * type does not match its kind, create, invoke and invokeSuspend all throw ClassCastException
     * instead of running the body.
     */
    public final Object target;

    public TaskSuspendLambda(Object value, Continuation completion, byte b) {
        // Arity 2 matches invoke's two arguments: the scope (or, for kinds 20, 23 and 25, a value)
        // and the continuation.
        super(2, completion);
        this.kind = b;
        this.target = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte kind = this.kind;
        Object obj2 = this.target;
        switch (kind) {
            case 0:
                return new TaskSuspendLambda((BannerController) obj2, continuation, (byte) 0);
            case 1:
                return new TaskSuspendLambda((Context) obj2, continuation, (byte) 1);
            case 2:
                return new TaskSuspendLambda((BaseHolder) obj2, continuation, (byte) 2);
            case 3:
                return new TaskSuspendLambda((LoadAdError) obj2, continuation, (byte) 3);
            case 4:
                return new TaskSuspendLambda((dramerex.RewardedInterstitialAd) obj2, continuation, (byte) 4);
            case 5:
                return new TaskSuspendLambda((ConfigHolder) obj2, continuation, (byte) 5);
            case 6:
                return new TaskSuspendLambda((ViewSession) obj2, continuation, (byte) 6);
            case 7:
                return new TaskSuspendLambda((dramerex.ej2) obj2, continuation, (byte) 7);
            case 8:
                return new TaskSuspendLambda((dramerex.SdkAdLoader) obj2, continuation, (byte) 8);
            case 9:
                return new TaskSuspendLambda((dramerex.f81) obj2, continuation, (byte) 9);
            case 10:
                return new TaskSuspendLambda((com.google.android.libraries.ads.mobile.sdk.common.AdActivity) obj2, continuation, (byte) 10);
            case 11:
                return new TaskSuspendLambda((dramerex.FlickCounter) obj2, continuation, (byte) 11);
            case 12:
                return new TaskSuspendLambda((dramerex.kl2) obj2, continuation, (byte) 12);
            case 13:
                return new TaskSuspendLambda((dramerex.yz0) obj2, continuation, (byte) 13);
            case 14:
                return new TaskSuspendLambda((dramerex.l80) obj2, continuation, (byte) 14);
            case 15:
                return new TaskSuspendLambda((dramerex.r51) obj2, continuation, (byte) 15);
            case 16:
                return new TaskSuspendLambda((dramerex.b40) obj2, continuation, (byte) 16);
            case 17:
                return new TaskSuspendLambda((dramerex.TokenFetcher) obj2, continuation, (byte) 17);
            case 18:
                return new TaskSuspendLambda((dramerex.ck) obj2, continuation, (byte) 18);
            case 19:
                return new TaskSuspendLambda((dramerex.pv2) obj2, continuation, (byte) 19);
            case 20:
                return new TaskSuspendLambda((dramerex.mc0) obj2, continuation, (byte) 20);
            case 21:
                return new TaskSuspendLambda((dramerex.CustomTabsConnection) obj2, continuation, (byte) 21);
            case 22:
                return new TaskSuspendLambda((dramerex.OmidActivation) obj2, continuation, (byte) 22);
            case 23:
                return new TaskSuspendLambda((dramerex.ti1) obj2, continuation, (byte) 23);
            case 24:
                return new TaskSuspendLambda((dramerex.ShakeCounter) obj2, continuation, (byte) 24);
            case 25:
                return new TaskSuspendLambda((dramerex.tm) obj2, continuation, (byte) 25);
            case 26:
                return new TaskSuspendLambda((dramerex.BannerAdState) obj2, continuation, (byte) 26);
            case 27:
                return new TaskSuspendLambda((dramerex.yd0) obj2, continuation, (byte) 27);
            // Every kind outside 0 to 27 lands here and is rebuilt as kind 28 with an Application
            // target. For example, kind 40 and kind 28 both produce the preferences and WebView
            // branch.
            default:
                return new TaskSuspendLambda((Application) obj2, continuation, (byte) 28);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Object obj3 = this.target;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Kinds 0 to 6 get their new instance through create, which performs the same cast
                // and binding that kinds 7 and up spell out inline.
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                ((TaskSuspendLambda) create(coroutineScope, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 1:
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                ((TaskSuspendLambda) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                ((TaskSuspendLambda) create(coroutineScope3, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 3:
                CoroutineScope coroutineScope4 = (CoroutineScope) obj;
                ((TaskSuspendLambda) create(coroutineScope4, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 4:
                CoroutineScope coroutineScope5 = (CoroutineScope) obj;
                ((TaskSuspendLambda) create(coroutineScope5, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 5:
                CoroutineScope coroutineScope6 = (CoroutineScope) obj;
                ((TaskSuspendLambda) create(coroutineScope6, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 6:
                CoroutineScope coroutineScope7 = (CoroutineScope) obj;
                ((TaskSuspendLambda) create(coroutineScope7, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            case 7:
                // Kind 7 returns invokeSuspend's value unchanged, which is null when adContainer.U
                // is null and Unit otherwise. Callers of this kind can therefore see null where
                // the other kinds give Unit.
                CoroutineScope coroutineScope8 = (CoroutineScope) obj;
                Continuation continuation = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda = new TaskSuspendLambda((dramerex.ej2) obj3, continuation, (byte) 7);
                return taskSuspendLambda.invokeSuspend(unit);
            case 8:
                // Kinds 8 to 19, 21, 22, 24, 26, 27 and the default build the instance directly,
                // run it, and return Unit even when the body itself returned something else or
                // null.
                CoroutineScope coroutineScope9 = (CoroutineScope) obj;
                Continuation continuation2 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda2 = new TaskSuspendLambda((dramerex.SdkAdLoader) obj3, continuation2, (byte) 8);
                taskSuspendLambda2.invokeSuspend(unit);
                return unit;
            case 9:
                CoroutineScope coroutineScope10 = (CoroutineScope) obj;
                Continuation continuation3 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda3 = new TaskSuspendLambda((dramerex.f81) obj3, continuation3, (byte) 9);
                taskSuspendLambda3.invokeSuspend(unit);
                return unit;
            case 10:
                CoroutineScope coroutineScope11 = (CoroutineScope) obj;
                Continuation continuation4 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda4 = new TaskSuspendLambda((com.google.android.libraries.ads.mobile.sdk.common.AdActivity) obj3, continuation4, (byte) 10);
                taskSuspendLambda4.invokeSuspend(unit);
                return unit;
            case 11:
                CoroutineScope coroutineScope12 = (CoroutineScope) obj;
                Continuation continuation5 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda5 = new TaskSuspendLambda((dramerex.FlickCounter) obj3, continuation5, (byte) 11);
                taskSuspendLambda5.invokeSuspend(unit);
                return unit;
            case 12:
                CoroutineScope coroutineScope13 = (CoroutineScope) obj;
                Continuation continuation6 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda6 = new TaskSuspendLambda((dramerex.kl2) obj3, continuation6, (byte) 12);
                taskSuspendLambda6.invokeSuspend(unit);
                return unit;
            case 13:
                CoroutineScope coroutineScope14 = (CoroutineScope) obj;
                Continuation continuation7 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda7 = new TaskSuspendLambda((dramerex.yz0) obj3, continuation7, (byte) 13);
                taskSuspendLambda7.invokeSuspend(unit);
                return unit;
            case 14:
                CoroutineScope coroutineScope15 = (CoroutineScope) obj;
                Continuation continuation8 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda8 = new TaskSuspendLambda((dramerex.l80) obj3, continuation8, (byte) 14);
                taskSuspendLambda8.invokeSuspend(unit);
                return unit;
            case 15:
                CoroutineScope coroutineScope16 = (CoroutineScope) obj;
                Continuation continuation9 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda9 = new TaskSuspendLambda((dramerex.r51) obj3, continuation9, (byte) 15);
                taskSuspendLambda9.invokeSuspend(unit);
                return unit;
            case 16:
                CoroutineScope coroutineScope17 = (CoroutineScope) obj;
                Continuation continuation10 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda10 = new TaskSuspendLambda((dramerex.b40) obj3, continuation10, (byte) 16);
                taskSuspendLambda10.invokeSuspend(unit);
                return unit;
            case 17:
                CoroutineScope coroutineScope18 = (CoroutineScope) obj;
                Continuation continuation11 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda11 = new TaskSuspendLambda((dramerex.TokenFetcher) obj3, continuation11, (byte) 17);
                taskSuspendLambda11.invokeSuspend(unit);
                return unit;
            case 18:
                CoroutineScope coroutineScope19 = (CoroutineScope) obj;
                Continuation continuation12 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda12 = new TaskSuspendLambda((dramerex.ck) obj3, continuation12, (byte) 18);
                taskSuspendLambda12.invokeSuspend(unit);
                return unit;
            case 19:
                CoroutineScope coroutineScope20 = (CoroutineScope) obj;
                Continuation continuation13 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda13 = new TaskSuspendLambda((dramerex.pv2) obj3, continuation13, (byte) 19);
                taskSuspendLambda13.invokeSuspend(unit);
                return unit;
            case 20:
                // For kinds 20, 23 and 25 the first argument is a value, not a scope. The branch
                // returns the captured target itself without calling invokeSuspend, so the result
                // matches what invokeSuspend would return for these kinds. throwOnFailure on Unit
                // never throws.
                dramerex.mc0 adResult = (dramerex.mc0) obj;
                Continuation continuation14 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda14 = new TaskSuspendLambda((dramerex.mc0) obj3, continuation14, (byte) 20);
                ResultKt.throwOnFailure(unit);
                return (dramerex.mc0) obj3;
            case 21:
                CoroutineScope coroutineScope21 = (CoroutineScope) obj;
                Continuation continuation15 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda15 = new TaskSuspendLambda((dramerex.CustomTabsConnection) obj3, continuation15, (byte) 21);
                taskSuspendLambda15.invokeSuspend(unit);
                return unit;
            case 22:
                CoroutineScope coroutineScope22 = (CoroutineScope) obj;
                Continuation continuation16 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda16 = new TaskSuspendLambda((dramerex.OmidActivation) obj3, continuation16, (byte) 22);
                taskSuspendLambda16.invokeSuspend(unit);
                return unit;
            case 23:
                // Same shape as kind 20, for a ti1 target.
                dramerex.ti1 adData = (dramerex.ti1) obj;
                Continuation continuation17 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda17 = new TaskSuspendLambda((dramerex.ti1) obj3, continuation17, (byte) 23);
                ResultKt.throwOnFailure(unit);
                return (dramerex.ti1) obj3;
            case 24:
                CoroutineScope coroutineScope23 = (CoroutineScope) obj;
                Continuation continuation18 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda18 = new TaskSuspendLambda((dramerex.ShakeCounter) obj3, continuation18, (byte) 24);
                taskSuspendLambda18.invokeSuspend(unit);
                return unit;
            case 25:
                // Same shape as kind 20, for a tm target.
                dramerex.tm adConfig = (dramerex.tm) obj;
                Continuation continuation19 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda19 = new TaskSuspendLambda((dramerex.tm) obj3, continuation19, (byte) 25);
                ResultKt.throwOnFailure(unit);
                return (dramerex.tm) obj3;
            case 26:
                CoroutineScope coroutineScope24 = (CoroutineScope) obj;
                Continuation continuation20 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda20 = new TaskSuspendLambda((dramerex.BannerAdState) obj3, continuation20, (byte) 26);
                taskSuspendLambda20.invokeSuspend(unit);
                return unit;
            case 27:
                CoroutineScope coroutineScope25 = (CoroutineScope) obj;
                Continuation continuation21 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda21 = new TaskSuspendLambda((dramerex.yd0) obj3, continuation21, (byte) 27);
                taskSuspendLambda21.invokeSuspend(unit);
                return unit;
            default:
                CoroutineScope coroutineScope26 = (CoroutineScope) obj;
                Continuation continuation22 = (Continuation) obj2;
                TaskSuspendLambda taskSuspendLambda22 = new TaskSuspendLambda((Application) obj3, continuation22, (byte) 28);
                taskSuspendLambda22.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte kind = this.kind;
        // Stays null unless the branch sets it. Kinds 7 and 22 can return null when their guard
        // fails, while kinds 2 and 15 always assign Unit.
        Object result = null;
        switch (kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                BannerController bannerController = (BannerController) this.target;
                // A destroyed controller ignores the click entirely, so nothing is logged or
                // cleared after teardown.
                if (!bannerController.destroyed) {
                    ConcurrentLinkedQueue concurrentLinkedQueue = AppLogger.queue;
                    AppLogger.log(LogLevel.INFO, "BannerController: banner cliccato", null, true);
                    // The cooldown path runs only for a strictly positive timeout. With zero or a
                    // negative value the click is only logged, and the banner stays visible and
                    // attached.
                    if (DurationHelpers.compare(bannerController.timeoutMillis, 0L) > 0) {
                        long timeout = bannerController.timeoutMillis;
                        long nanoTime = System.nanoTime();
                        // The end time is measured on System.nanoTime, which is monotonic and
                        // unrelated to wall-clock time, so readers must compare it against
                        // nanoTime too. For example, a timeout whose inWholeNanoseconds is
                        // 5_000_000_000 sets endTime five billion nanoseconds after now.
                        CooldownStore.endTime = DurationHelpers.inWholeNanoseconds(timeout) + nanoTime;
                        String message = Formatter.format("BannerController: banner, cooldown di ", DurationHelpers.format(timeout), " avviato");
                        AppLogger.log(LogLevel.INFO, message, null, true);
                        // The banner is hidden before its callbacks are detached and the reference
                        // is dropped, so the UI stops showing it even though the ad object is
                        // released afterwards.
                        bannerController.visibleState.setValue(Boolean.FALSE);
                        LoadedBanner bannerAd = bannerController.bannerAd;
                        if (bannerAd != null) {
                            dramerex.BannerAdState bannerAdState = ((dramerex.BannerAdImpl) bannerAd).state;
                            // Clears the ad event callback through the delegated property at index
                            // 0, so the released ad can no longer call back into the controller.
                            bannerAdState.adEventCallbackDelegate.setValue(bannerAdState, dramerex.BannerAdState.delegatedProperties[0], null);
                        }
                        LoadedBanner currentBannerAd = bannerController.bannerAd;
                        if (currentBannerAd != null) {
                            ((dramerex.hm1) ((dramerex.BannerAdImpl) currentBannerAd).state.u.get("The backing field has not yet been initialized.")).listener().set(null);
                        }
                        // Nulling bannerAd is what lets scheduleCooldown and later loads start
                        // from a clean slot. The two null checks above mean a click with no loaded
                        // ad still sets the cooldown.
                        bannerController.bannerAd = null;
                        bannerController.scheduleCooldown(bannerController.timeoutMillis);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                try {
                    ConcurrentLinkedQueue concurrentLinkedQueue2 = AppLogger.queue;
                    AppLogger.log(LogLevel.INFO, "LibrariesDataSource: avvio caricamento...", null, false);
                    // The bundled raw resource is read whole as UTF-8 through an 8192-character
                    // buffer and parsed in one pass.
                    InputStream openRawResource = ((Context) this.target).getResources().openRawResource(R.raw.aboutlibraries);
                    openRawResource.getClass();
                    Charset charset = Charsets.UTF_8;
                    InputStreamReader inputStreamReader = new InputStreamReader(openRawResource, charset);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                    String content;
                    try {
                        content = TextStreamsKt.readText(bufferedReader);
                    } catch (Throwable th) {
                        // close the reader, keeping the original failure
                        CloseableKt.closeFinally(bufferedReader, th);
                        throw th;
                    }
                    // On the success path the reader is closed only after readText has finished.
                    // The failure path above has already closed it before rethrowing.
                    bufferedReader.close();
                    MutableStateFlow libraryState = LibrariesParser.libraries;
                    // Publishing through the state flow notifies collectors once with the complete
                    // parsed list. If parsing throws, the flow keeps its previous value.
                    libraryState.setValue(LibrariesParser.parse(content));
                    AppLogger.log(LogLevel.INFO, "LibrariesDataSource: completato, " + ((List) libraryState.getValue()).size() + " librerie", null, false);
                } catch (CancellationException e3) {
                    // Cancellation is rethrown so the coroutine stops as cancelled instead of
                    // having the cancellation logged and swallowed by the general handler below.
                    throw e3;
                } catch (Exception e4) {
                    ConcurrentLinkedQueue concurrentLinkedQueue4 = AppLogger.queue;
                    // Any other failure, in the resource read or in parsing, is logged at ERROR
                    // level and absorbed, and the body still returns Unit.
                    AppLogger.log(LogLevel.ERROR, "LibrariesDataSource: errore durante il caricamento", e4, true);
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                ((BaseHolder) this.target).getClass();
                result = Unit.INSTANCE;
                return result;
            case 3:
                ResultKt.throwOnFailure(obj);
                // The LoadAdError is appended through its string form, so the log line carries
                // whatever details that form includes.
                String message3 = "RewardedIManager: precaricamento fallito: " + ((LoadAdError) this.target);
                ConcurrentLinkedQueue concurrentLinkedQueue5 = AppLogger.queue;
                AppLogger.log(LogLevel.ERROR, message3, null, true);
                String adUnitId = RewardedAdManager.adUnitId;
                // The flag is set before updateLoadStatus runs, so the status update already sees
                // the preload as unavailable.
                RewardedAdManager.notAvailable = true;
                RewardedAdManager.updateLoadStatus();
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(obj);
                dramerex.RewardedInterstitialAd rewardedAd = (dramerex.RewardedInterstitialAd) this.target;
                // The event callback is cleared before the underlying ad is destroyed.
                rewardedAd.adEventCallbackDelegate.setValue(rewardedAd, dramerex.RewardedInterstitialAd.delegatedProperties[0], null);
                rewardedAd.underlying.destroy();
                return Unit.INSTANCE;
            case 5:
                ResultKt.throwOnFailure(obj);
                // Kind 5 checks the resume value and returns without touching its ConfigHolder
                // target.
                return Unit.INSTANCE;
            case 6:
                ResultKt.throwOnFailure(obj);
                ViewSession viewSession = (ViewSession) this.target;
                ViewSessionState viewSessionState = viewSession.session;
                // With no active session there is nothing to release, and the branch only clears
                // the field.
                if (viewSessionState != null) {
                    pz1 lifecycle = viewSessionState.lifecycle;
                    // The session's job is cancelled first, so its work stops before the observer
                    // and the state itself are passed to lifecycle.f.
                    viewSessionState.job.cancel(null);
                    l91 observer = viewSessionState.observer;
                    // The observer is passed to lifecycle.f only when both exist. The state itself
                    // is passed whenever lifecycle is non-null.
                    if (observer != null && lifecycle != null) {
                        lifecycle.f(observer);
                    }
                    if (lifecycle != null) {
                        lifecycle.f(viewSessionState);
                    }
                }
                // The session is cleared in every case, so a second run of this body is harmless.
                viewSession.session = null;
                return Unit.INSTANCE;
            case 7:
                ResultKt.throwOnFailure(obj);
                dramerex.ej2 adContainer = (dramerex.ej2) this.target;
                dramerex.ViewPlacement adLayout = adContainer.U;
                // When adContainer.U is null nothing is attached, and the branch returns null
                // instead of Unit.
                if (adLayout != null) {
                    ViewGroup viewGroup = adLayout.c;
                    ((dramerex.s41) adContainer.J.getValue()).p.set(false);
                    // addView throws IllegalStateException if the child already has a parent, so
                    // the indexOfChild check keeps repeat runs from adding g() twice to the same
                    // group.
                    if (viewGroup.indexOfChild(adContainer.g()) == -1) {
                        viewGroup.addView(adContainer.g(), adLayout.b, adLayout.a);
                    }
                    result = Unit.INSTANCE;
                }
                return result;
            case 8:
                ResultKt.throwOnFailure(obj);
                dramerex.SdkAdLoader adLoader = (dramerex.SdkAdLoader) this.target;
                RequestConfiguration testDeviceConfig = adLoader.requestConfiguration.get();
                Context context = adLoader.context;
                // Exactly one of the two messages is logged per run. A device that is not
                // configured as a test device gets a hint that contains its hashed id.
                if (testDeviceConfig.isTestDevice(context)) {
                    dramerex.SdkLog.log("This RequestConfiguration is configured as a test device.", null, 6);
                } else {
                    String deviceIdHash = DeviceIds.hashed(context);
                    dramerex.SdkLog.log("Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"" + deviceIdHash + "\")) to get test ads on this device.", null, 6);
                }
                return Unit.INSTANCE;
            case 9:
                ResultKt.throwOnFailure(obj);
                dramerex.f81 adViewHolder = (dramerex.f81) this.target;
                View view = (dramerex.s41) adViewHolder.b.d.get();
                if (view != null) {
                    // 8 is View.GONE, so the view stops taking layout space rather than just
                    // turning invisible. A null view is skipped.
                    view.setVisibility(8);
                }
                // c.h is reset to false whether or not a view was found.
                adViewHolder.c.h.getAndSet(false);
                return Unit.INSTANCE;
            case 10:
                ResultKt.throwOnFailure(obj);
                ((com.google.android.libraries.ads.mobile.sdk.common.AdActivity) this.target).finish();
                return Unit.INSTANCE;
            case 11:
                ResultKt.throwOnFailure(obj);
                dramerex.FlickCounter flickCounter = (dramerex.FlickCounter) this.target;
                dramerex.AdInspector inspector = flickCounter.inspector;
                if (inspector != null) {
                    // The launch happens only when the count equals the flag value exactly, with a
                    // default of 2. A count of 3 under the default does not launch again, so each
                    // crossing of the threshold opens the inspector once.
                    int flickCount = flickCounter.count;
                    dramerex.SdkFlags flags = inspector.flags;
                    if (flickCount == ((Number) flags.get("gads:inspector:flick_count", dramerex.FlagParsers.defaultOf(flags, "gads:inspector:flick_count", 2), dramerex.FlagParsers.toInt)).intValue()) {
                        // Variant byte 0 marks the flick trigger for OpenAdInspector, as opposed
                        // to 1 for the shake trigger in kind 24.
                        Coroutines.launch(inspector.scope, null, null, new dramerex.OpenAdInspector(inspector, null, (byte) 0), 3);
                    }
                }
                return Unit.INSTANCE;
            case 12:
                ResultKt.throwOnFailure(obj);
                ArrayList arrayList = ((dramerex.kl2) this.target).renderingJobs;
                // renderingJobs must be assigned before this body runs. A null list raises
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (arrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("renderingJobs");
                    throw null;
                }
                // The size is read once before the loop, so every job present at that moment is
                // cancelled. Each one receives a CancellationException that carries the given
                // message.
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    Object renderingJob = arrayList.get(index);
                    index++;
                    ((Job) renderingJob).cancel(new CancellationException("Best possible ad config has been rendered, cancelling inflight renderers."));
                }
                return Unit.INSTANCE;
            case 13:
                ResultKt.throwOnFailure(obj);
                ((dramerex.yz0) this.target).a$1(3);
                return Unit.INSTANCE;
            case 14:
                ResultKt.throwOnFailure(obj);
                ((dramerex.l80) this.target).i();
                return Unit.INSTANCE;
            case 15:
                ResultKt.throwOnFailure(obj);
                dramerex.r51 adCoordinator = (dramerex.r51) this.target;
                // All reads and writes of adCoordinator's state happen under lock f. The inner
                // block re-enters the same monitor, which Java allows because monitors are
                // reentrant.
                synchronized (adCoordinator.f) {
                    boolean muted;
                    synchronized (adCoordinator.f) {
                        muted = adCoordinator.m;
                    }
                    // The old value of i is captured before it is overwritten with 4, so m51
                    // receives both the previous and the new value, and the muted flag twice.
                    int previousState = adCoordinator.i;
                    adCoordinator.i = 4;
                    Coroutines.launch(adCoordinator.a, null, null, new dramerex.m51(adCoordinator, previousState, 4, muted, muted, null), 3);
                    result = Unit.INSTANCE;
                }
                return result;
            case 16:
                ResultKt.throwOnFailure(obj);
                dramerex.b40 webCookieSetup = (dramerex.b40) this.target;
                // getClass() forces a NullPointerException if field i is null before any cookie
                // work is done.
                webCookieSetup.i.getClass();
                int myUid = android.os.Process.myUid();
                CookieManager cookieManager = null;
                // system UIDs do not get a CookieManager
                if (myUid != 0 && myUid != 1000 && myUid != 1001 && myUid != 1002 && myUid != 1027) {
                    cookieManager = CookieManager.getInstance();
                }
                // D ends up null for the listed UIDs and holds the process-wide CookieManager
                // otherwise.
                webCookieSetup.D = cookieManager;
                return Unit.INSTANCE;
            case 17:
                dramerex.TokenFetcher tokenFetcher = (dramerex.TokenFetcher) this.target;
                ResultKt.throwOnFailure(obj);
                try {
                    TokenService service = (TokenService) tokenFetcher.client.getService();
                    String packageName = tokenFetcher.b.getPackageName();
                    // Objects.requireNonNull throws when the package name is null. That exception,
                    // like any failure from getService or requestToken, lands in the catch below.
                    dramerex.TokenRequest tokenRequest = new dramerex.TokenRequest(Objects.requireNonNull(packageName));
                    service.requestToken(tokenRequest, tokenFetcher);
                } catch (Throwable th3) {
                    dramerex.ExceptionOutcome adError = new dramerex.ExceptionOutcome(th3, 0, null, 6);
                    // getAndSet(true) returns the previous flag, so the error is forwarded to h.T
                    // only on the first failure. Later failures are logged but not reported again.
                    if (!tokenFetcher.f.getAndSet(true)) {
                        tokenFetcher.h.T(adError);
                    }
                    // The throwable is logged on every failure, including the ones not forwarded
                    // above.
                    tokenFetcher.c.a("Throwable caught getting trustless token", th3);
                }
                return Unit.INSTANCE;
            case 18:
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(obj);
                dramerex.ck adTimer = (dramerex.ck) this.target;
                adTimer.f.getClass();
                // w is stamped with the current wall-clock time in milliseconds, converted to a
                // Duration.
                adTimer.w = DurationHelpers.toDuration(System.currentTimeMillis(), DurationUnit.MILLISECONDS);
                // x.k is called with Unit only when s differs from 1. When s is 1, only the
                // timestamp changes.
                if (((dramerex.ck) this.target).s != 1) {
                    ((dramerex.ck) this.target).x.k(unit);
                }
                return unit;
            case 19:
                ResultKt.throwOnFailure(obj);
                // The HeaderLambda is launched in RewardedAdManager.scope, not in this coroutine,
                // and only when d is non-null. This body therefore returns without waiting for it.
                if (((dramerex.pv2) this.target).d != null) {
                    Coroutines.launch(RewardedAdManager.scope, null, null, new HeaderLambda(2, null, (byte) 2), 3);
                }
                return Unit.INSTANCE;
            case 20:
                ResultKt.throwOnFailure(obj);
                // Kind 20 simply yields its captured target, the same value invoke returns for
                // this kind.
                return (dramerex.mc0) this.target;
            case 21:
                ResultKt.throwOnFailure(obj);
                dramerex.CustomTabsConnection connection = (dramerex.CustomTabsConnection) this.target;
                Context context2 = connection.context;
                // Binding is attempted only when g is null, the Custom Tabs provider package is
                // found, and it differs from this app's own package, so the app never binds to
                // itself.
                if (connection.g == null) {
                    String servicePackage = CustomTabsClient.getPackageName(context2);
                    if (servicePackage != null && !servicePackage.equals(context2.getPackageName())) {
                        CustomTabsClient.bindCustomTabsService(context2, servicePackage, connection);
                    }
                }
                return Unit.INSTANCE;
            case 22:
                ResultKt.throwOnFailure(obj);
                Context context3 = ((dramerex.OmidActivation) this.target).context;
                // initState.a guards the whole setup, so it runs at most once per flag. The flag
                // is set before the work starts, so a failure partway through is not retried.
                dramerex.bh2 initState = a35.g;
                Context applicationContext = context3.getApplicationContext();
                if (applicationContext != null) {
                    if (!initState.a) {
                        initState.a = true;
                        dramerex.rh2 rhInstance = dramerex.rh2.a();
                        KindHolder kindHolder = new KindHolder((byte) 22);
                        // The no-argument Handler binds to the calling thread's Looper and throws
                        // if that thread has none, so this branch must run on a thread with a
                        // Looper.
                        Handler handler = new Handler();
                        rhInstance.d = new dramerex.mo0(handler, applicationContext, kindHolder, rhInstance);
                        dramerex.x9 activityTracker = dramerex.x9.d;
                        boolean isApplication = applicationContext instanceof Application;
                        // Activity callbacks can only be registered through an Application, so a
                        // plain Context skips this step and the matching one further down.
                        if (isApplication) {
                            ((Application) applicationContext).registerActivityLifecycleCallbacks(activityTracker);
                        }
                        Context applicationContext2 = applicationContext.getApplicationContext();
                        dramerex.p.a_4 = applicationContext2;
                        if (applicationContext2 == null) {
                            // Falls back to the context already in hand when getApplicationContext
                            // returns null, so p.a_4 is never left null here.
                            dramerex.p.a_4 = applicationContext;
                        }
                        dramerex.p.b = 0;
                        ExecutorService executorService = dramerex.eh2.a;
                        dramerex.eh2.f = applicationContext.getResources().getDisplayMetrics().density;
                        dramerex.eh2.b = (WindowManager) applicationContext.getSystemService("window");
                        dramerex.eh2.c = null;
                        // Density, window manager and a cleared c are set before InitTask is
                        // submitted, so the task can read them on the executor thread.
                        dramerex.eh2.a.submit(new InitTask((byte) 2));
                        DisplayManager displayManager = (DisplayManager) applicationContext.getSystemService("display");
                        if (displayManager != null) {
                            DisplayChangeListener displayListener = dramerex.eh2.d;
                            if (displayListener != null) {
                                // Any listener from an earlier run is unregistered before the new
                                // one is added, so at most one DisplayChangeListener is registered
                                // through this path.
                                displayManager.unregisterDisplayListener(displayListener);
                                dramerex.eh2.d = null;
                            }
                            DisplayChangeListener displayListener2 = new DisplayChangeListener();
                            dramerex.eh2.d = displayListener2;
                            // With a null handler, display callbacks arrive on the registering
                            // thread's Looper.
                            displayManager.registerDisplayListener(displayListener2, null);
                        }
                        IntentFilter intentFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
                        applicationContext.registerReceiver(new HdmiReceiver((byte) 0), intentFilter);
                        dramerex.ra.b.a = applicationContext.getApplicationContext();
                        dramerex.r callbackRegistry = dramerex.r.f;
                        // The registry's own c flag makes its callback registration happen only
                        // once, separately from the outer initState guard.
                        if (!callbackRegistry.c) {
                            dramerex.co activityCallbacks = callbackRegistry.d;
                            if (isApplication) {
                                ((Application) applicationContext).registerActivityLifecycleCallbacks(activityCallbacks);
                            }
                            dramerex.co activityCallbacks2 = callbackRegistry.d;
                            activityCallbacks2.c = callbackRegistry;
                            activityCallbacks2.a = true;
                            activityCallbacks2.b = activityCallbacks2.a();
                            // e copies the b value that activityCallbacks2.a() just produced, so
                            // the registry starts in step with its callbacks.
                            callbackRegistry.e = callbackRegistry.d.b;
                            callbackRegistry.c = true;
                        }
                        // Only a WeakReference to the application context is kept here, so this
                        // holder does not keep the context alive.
                        dramerex.dg3.d.a = new WeakReference<>(applicationContext);
                        // One receiver listens for both screen-off and screen-on broadcasts.
                        IntentFilter intentFilter2 = new IntentFilter("android.intent.action.SCREEN_OFF");
                        intentFilter2.addAction("android.intent.action.SCREEN_ON");
                        applicationContext.registerReceiver(new ScreenStateReceiver(), intentFilter2);
                        Executors.newSingleThreadExecutor().execute(new dramerex.ah2(applicationContext));
                    }
                    result = Unit.INSTANCE;
                } else {
                    // With no application context nothing is initialized, and the branch returns
                    // null after passing the message to uu.c.
                    uu.c("Application Context cannot be null");
                }
                return result;
            case 23:
                ResultKt.throwOnFailure(obj);
                // Kind 23 yields its captured target, as invoke does.
                return (dramerex.ti1) this.target;
            case 24:
                ResultKt.throwOnFailure(obj);
                dramerex.ShakeCounter shakeCounter = (dramerex.ShakeCounter) this.target;
                dramerex.AdInspector inspector2 = shakeCounter.inspector;
                if (inspector2 != null) {
                    int shakeCount = shakeCounter.count;
                    dramerex.SdkFlags flags2 = inspector2.flags;
                    // Same rule as the flick branch, but the count key is shake_count with a
                    // default of 3. The inspector opens only when the count equals that value
                    // exactly.
                    if (shakeCount == ((Number) flags2.get("gads:inspector:shake_count", dramerex.FlagParsers.defaultOf(flags2, "gads:inspector:shake_count", 3), dramerex.FlagParsers.toInt)).intValue()) {
                        Coroutines.launch(inspector2.scope, null, null, new dramerex.OpenAdInspector(inspector2, null, (byte) 1), 3);
                    }
                }
                return Unit.INSTANCE;
            case 25:
                ResultKt.throwOnFailure(obj);
                // Kind 25 yields its captured target, as invoke does.
                return (dramerex.tm) this.target;
            case 26:
                ResultKt.throwOnFailure(obj);
                dramerex.BannerAdState bannerAdView2 = (dramerex.BannerAdState) this.target;
                BannerSize adSize = bannerAdView2.t.m;
                Context context4 = bannerAdView2.n;
                adSize.getClass();
                adSize.getClass();
                // A new SizedBannerView is built on every run, and a previous z is replaced.
                dramerex.SizedBannerView sizedView = new dramerex.SizedBannerView(context4);
                sizedView.a = adSize;
                // The minimum height and width both come from adSize, converted from dp to pixels.
                sizedView.setMinimumHeight(DisplayUnits.dpToPx(context4, adSize.height));
                sizedView.setMinimumWidth(DisplayUnits.dpToPx(context4, sizedView.a.width));
                bannerAdView2.z = sizedView;
                ViewGroup viewGroup2 = bannerAdView2.B;
                if (viewGroup2 != null) {
                    // The view is added only when container B is present. B is then cleared either
                    // way, so later runs do not add to the same container again.
                    viewGroup2.addView(sizedView);
                }
                bannerAdView2.B = null;
                return Unit.INSTANCE;
            case 27:
                ResultKt.throwOnFailure(obj);
                dramerex.CustomTabsConnection connection2 = ((dramerex.yd0) this.target).c;
                // h is set to true before the binding check, so it is set even when g is already
                // non-null or no provider package is found.
                connection2.h.getAndSet(true);
                Context context5 = connection2.context;
                if (connection2.g == null) {
                    String servicePackage2 = CustomTabsClient.getPackageName(context5);
                    if (servicePackage2 != null && !servicePackage2.equals(context5.getPackageName())) {
                        CustomTabsClient.bindCustomTabsService(context5, servicePackage2, connection2);
                    }
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                Context application = (Application) this.target;
                // Reads the counter from the app's private preferences file; a missing key counts
                // as zero.
                SharedPreferences sharedPreferences = application.getSharedPreferences("GoogleMobileAds", 0);
                int initCount = sharedPreferences.getInt("early_webview_init_count", 0);
                // A positive count allows one warm-up per run and is lowered by one each time. For
                // example, a stored 2 becomes 1, then 0, and after that the WebView call is
                // skipped.
                if (initCount > 0) {
                    try {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        // The decrement is applied before getDefaultUserAgent, so a warm-up that
                        // throws still uses up one of the allowed attempts. apply() writes
                        // asynchronously and does not block this thread.
                        edit.putInt("early_webview_init_count", initCount - 1);
                        edit.apply();
                        // The returned user agent is discarded: the call is made for its side
                        // effect of starting WebView, and any Throwable it raises is caught and
                        // ignored.
                        WebSettings.getDefaultUserAgent(application);
                    } catch (Throwable unused) {
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
