// Stand-in for the Play inline-install model's InlineInstallsDisplayConfig value.
package unnamed;

import com.google.android.play.core.hsdp.model.BottomSheetDisplayConfig;
import com.google.android.play.core.hsdp.model.EngagementPanelDisplayConfig;
import com.google.android.play.core.hsdp.model.InlineInstallsDisplayConfig;

public final class InlineInstallsDisplayConfigImpl extends InlineInstallsDisplayConfig {
    private final BottomSheetDisplayConfig bottomSheet;
    private final EngagementPanelDisplayConfig engagementPanel;

    public InlineInstallsDisplayConfigImpl(BottomSheetDisplayConfig bottomSheet, EngagementPanelDisplayConfig engagementPanel) {
        this.bottomSheet = bottomSheet;
        this.engagementPanel = engagementPanel;
    }

    @Override
    public BottomSheetDisplayConfig bottomSheet() {
        return bottomSheet;
    }

    @Override
    public EngagementPanelDisplayConfig engagementPanel() {
        return engagementPanel;
    }
}
