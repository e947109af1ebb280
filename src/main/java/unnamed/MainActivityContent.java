package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;

import com.bradevan.datemediafixer.MainActivity;

import kotlin.Unit;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * The main screen's root: it starts the app's start-up work once, then shows the scan screen, or the privacy policy when the about screen leads to it, the banner at the
 * bottom once ads may be shown, and the dialog host.
 */
public final class MainActivityContent implements CoroutineScopeFlow {
    private final MainActivity activity;

    public MainActivityContent(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        CoroutineScope2 c = (CoroutineScope2) composer;
        c.remember(() -> {
            AppStart.run(activity);
            return Unit.INSTANCE;
        });
        if (UiSupport.privacyVisible.getValue()) {
            PrivacyPolicyScreen.showPrivacyContent(0, c);
        } else {
            MediaFileInfoUi.showScanScreen(BaseModifier.INSTANCE, c, 0);
        }
        // The banner is loaded once the ads SDK has started and ads may be requested.
        if ((Boolean) StateCollectors.collectAsState(AdMobInitializer.adsReady, c).getValue()) {
            c.startReplaceGroup(1);
            BannerController banner = c.remember(() -> {
                BannerController controller = new BannerController(DurationKt.toDuration(60, DurationUnit.SECONDS), activity, false);
                controller.load(new BannerSize(320, 50));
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
            bannerNode.modifier = new AlignmentModifier(Orientation.Both, new AlignmentFunction(bottom, (byte) 0), bottom);
            c.emit(bannerNode, null);
            c.endGroup(false);
        }
        SharedHelpers.DialogHost(0, c);
        return Unit.INSTANCE;
    }
}
