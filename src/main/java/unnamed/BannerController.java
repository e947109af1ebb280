/*
 * Manages one banner ad slot. It builds a request for a fixed ad unit, launches the load on the ad
 * SDK's loader scope, and reports progress through a load-state flow and a visibility flow. A
 * main-dispatcher supervisor scope runs the cooldown job, so a failing child does not cancel the
 * scope. Each load call cancels the running load before starting a new one, and each
 * scheduleCooldown call replaces the previous cooldown job in the same way. Once destroyed is set,
 * load only logs an error and returns.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BannerController {

    /**
     * Current BannerState; it starts at LOADING and changes only through setState.
     */
    public final MutableStateFlow loadState;
    /**
     * Starts as true; this class never writes it after construction.
     */
    public final MutableStateFlow visibleState;

    public final long timeoutMillis;
    public final boolean collapsible;
    public final BannerViewHolder viewHolder;

    public final CoroutineScope scope;

    /**
     * The running SDK load; it is cancelled at the start of each load call so an older load does
     * not keep running next to the new one.
     */
    public Job loadJob;
    /**
     * The pending cooldown coroutine; each scheduleCooldown call cancels it and replaces it.
     */
    public Job cooldownJob;

    public BannerSize bannerRequest;
    public LoadedBanner bannerAd;

    /**
     * Volatile so that a write from another thread is seen by the next load call.
     */
    public volatile boolean destroyed;

    public BannerController(long timeout, Activity activity, boolean collapsible) {
        this.timeoutMillis = timeout;
        this.collapsible = collapsible;
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // The SupervisorJob keeps the scope usable when one of its child coroutines fails.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
        this.loadState = StateFlowKt.MutableStateFlow(BannerState.LOADING);
        this.visibleState = StateFlowKt.MutableStateFlow(true);
        this.viewHolder = new BannerViewHolder(activity);
    }

    public final void load(BannerSize bannerRequest) {
        LogLevel logLevel = LogLevel.ERROR;
        // After destruction, load does nothing except write an error log.
        if (this.destroyed) {
            ConcurrentLinkedQueue logQueue = AppLogger.queue;
            AppLogger.log(logLevel, "BannerController: banner carica() ignorato, controller distrutto", null, true);
            return;
        }
        Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        // LOADING is published before the request is built, so observers see it before any SDK
        // work starts.
        this.setState(BannerState.LOADING);
        // Kept for the reload after a cooldown.
        this.bannerRequest = bannerRequest;
        float bannerId = 0.0F;
        char[] chars = new char[]{
                'c', 'a', '-', 'a', 'p', 'p', '-', 'p', 'u', 'b', '-', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '/', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0'
        };
        // Weighted checksum over the embedded ad unit id
        int weight = 1745;
        // Adds up each character times a weight that starts at 1745 and grows by one per
        // character, over all 38 characters. A mismatch with the expected total only logs an
        // error; loading still goes on.
        for (int index = 0; index < 38; index++) {
            bannerId += (float) (chars[index] * weight);
            weight++;
        }
        if (bannerId != 4225064.0F) {
            ConcurrentLinkedQueue logQueue = AppLogger.queue;
            AppLogger.log(logLevel, "ino sballato", null, true);
        }
        BannerRequestBuilder adRequestBuilder = new BannerRequestBuilder("ca-app-pub-0000000000000000/0000000000", bannerRequest);
        // Collapsible banners get an extras bundle that asks for the ad to collapse toward the
        // top.
        if (this.collapsible) {
            Bundle bundle = new Bundle();
            bundle.putString("collapsible", "top");
            adRequestBuilder.addExtras(bundle);
        }

        BannerViewHolder viewHolder = this.viewHolder;
        BuiltRequest adRequest = adRequestBuilder.build();
        ControllerCallback callback = new ControllerCallback(this, (byte) 3);
        viewHolder.prepare();
        dramerex.BannerLoadListener listener = new dramerex.BannerLoadListener(callback, viewHolder, (byte) 0);
        AdsRuntime.INSTANCE.getClass();
        // The loader and the component both come from the SDK's shared component graph.
        dramerex.SdkAdLoader loader = (dramerex.SdkAdLoader) dramerex.SdkComponents.component().adLoader.get();
        dramerex.SdkComponent component = dramerex.SdkComponents.component().c;
        dramerex.BannerComponentBuilder componentBuilder = new dramerex.BannerComponentBuilder(component);
        componentBuilder.format = dramerex.AdFormat.BANNER;
        // The same built request is stored in four builder slots.
        componentBuilder.b = adRequest;
        componentBuilder.c = adRequest;
        componentBuilder.g = adRequest;
        componentBuilder.h = adRequest;
        componentBuilder.b(false);
        componentBuilder.a(false);
        BannerComponent bannerComponent = componentBuilder.a();
        dramerex.BannerLoadCall loadCall = new dramerex.BannerLoadCall(bannerComponent, listener, viewHolder, null);
        // The load runs in the loader's own scope, not in this controller's scope; the returned
        // job is kept so a later load can cancel it.
        this.loadJob = Coroutines.launch(loader.scope, null, null, new AdLoadBlock(loader, loadCall, null, (byte) 6), 3);
        // The banner view from the component's provider is handed to the holder only after the
        // load has been launched.
        viewHolder.adView = (BannerView) ((InstanceProvider) bannerComponent.viewProvider).get();
    }

    public final void scheduleCooldown(long cycleMs) {
        // COOLDOWN is published before the old timer is cancelled and a new one is started.
        this.setState(BannerState.COOLDOWN);
        Job cooldownJob = this.cooldownJob;
        if (cooldownJob != null) {
            cooldownJob.cancel(null);
        }

        // CooldownBlock receives cycleMs and this controller, and it runs on the main-dispatcher
        // supervisor scope.
        CooldownBlock block = new CooldownBlock(cycleMs, this, null);
        this.cooldownJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public final void setState(BannerState s) {
        // A StateFlow skips the emission when the new state equals the current one.
        this.loadState.setValue(s);
    }
}
