package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;

import com.bradevan.datemediafixer.MainActivity;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * The main screen's root: it starts the app's start-up work once, then shows the loading screen while the update check runs, then the top bar over the scan screen, or
 * the privacy policy when the about screen leads to it, the banner at the bottom once ads may be shown, and the dialog host.
 */
public final class MainActivityContent implements CoroutineScopeFlow {
    private final MainActivity activity;

    public MainActivityContent(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        c.remember(() -> {
            AppStart.run(activity);
            return Unit.INSTANCE;
        });
        c.startReplaceGroup(2);
        if (!UpdateLoading.show(activity, c)) {
            LayoutNode column = new LayoutNode();
            column.policy = ColumnPolicies.create(Arrangements.columnTop, LayoutStatics.horizontalStart, c, 0);
            column.modifier = LayoutModifiers.fillMaxSize;
            c.emit(column, () -> {
                TopBar.show(activity, c);
                if (UiSupport.privacyVisible.getValue()) {
                    PrivacyPolicyScreen.showPrivacyContent(0, c);
                } else {
                    MediaFileInfoUi.showScanScreen(BaseModifier.INSTANCE, c, 0);
                }
                return Unit.INSTANCE;
            });
        }
        c.endGroup(false);
        // The banner is loaded once the ads SDK has started and ads may be requested.
        if ((Boolean) StateCollectors.collectAsState(AdMobInitializer.adsReady, c).getValue()) {
            c.startReplaceGroup(1);
            BannerController banner = c.remember(() -> {
                BannerController controller = new BannerController(DurationKt.toDuration(60, DurationUnit.SECONDS), activity, false);
                controller.load(new BannerSize(320, 50));
                // A destroyed activity's banner asks for no more ads.
                activity.lifecycleRegistry.addObserver((LifecycleStateObserver) (owner, state) -> {
                    if (state == LifecycleState.DESTROYED) {
                        controller.destroyed = true;
                        CoroutineScopeKt.cancel(controller.scope, null);
                    }
                });
                return controller;
            });
            LeafNode bannerNode = new LeafNode(context -> {
                ViewGroup parent = (ViewGroup) banner.viewHolder.getParent();
                if (parent != null) {
                    parent.removeView(banner.viewHolder);
                }
                return banner.viewHolder;
            });
            BiasAlign bottom = new BiasAlign(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            bannerNode.modifier = new WrapContentElement(Orientation.Both, new AlignmentFunction(bottom, (byte) 0), bottom);
            c.emit(bannerNode, null);
            c.endGroup(false);
        }
        SharedHelpers.DialogHost(0, c);
        return Unit.INSTANCE;
    }
}
