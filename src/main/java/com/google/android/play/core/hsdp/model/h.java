package com.google.android.play.core.hsdp.model;

import unnamed.InlineInstallsDisplayConfigImpl;

/**
 * Does no checking itself; the both-set check runs in InlineInstallsDisplayConfig.Builder.build
 * after autoBuild, and either field may be null.
 */
public final class h extends InlineInstallsDisplayConfig.Builder {
    public BottomSheetDisplayConfig a;
    public EngagementPanelDisplayConfig b;

    @Override
    public final InlineInstallsDisplayConfig autoBuild() {
        InlineInstallsDisplayConfigImpl inlineInstallsDisplayConfigImpl = new InlineInstallsDisplayConfigImpl(this.a, this.b);
        return inlineInstallsDisplayConfigImpl;
    }

    @Override
    public final InlineInstallsDisplayConfig.Builder setBottomSheet(BottomSheetDisplayConfig config) {
        this.a = config;
        return this;
    }

    @Override
    public final InlineInstallsDisplayConfig.Builder setEngagementPanel(EngagementPanelDisplayConfig config) {
        this.b = config;
        return this;
    }
}
