package com.google.android.play.core.hsdp.model;

import unnamed.CoroutineErrors;

/**
 * Display settings for an inline install: either a bottom sheet, an engagement panel, or neither,
 * but never both.
 */
public abstract class InlineInstallsDisplayConfig {
    public abstract BottomSheetDisplayConfig bottomSheet();

    public abstract EngagementPanelDisplayConfig engagementPanel();

    /**
     * Returns the concrete builder h.
     */
    public static Builder builder() {
        return new h();
    }

    /**
     * Only the bottom sheet is set, so the one-of check always passes.
     */
    public static InlineInstallsDisplayConfig forBottomSheet(BottomSheetDisplayConfig config) {
        InlineInstallsDisplayConfig.Builder builder = builder();
        builder.setBottomSheet(config);
        return builder.build();
    }

    public static InlineInstallsDisplayConfig forEngagementPanel(EngagementPanelDisplayConfig config) {
        InlineInstallsDisplayConfig.Builder builder = builder();
        builder.setEngagementPanel(config);
        return builder.build();
    }

    public static abstract class Builder {
        public abstract InlineInstallsDisplayConfig autoBuild();

        public abstract Builder setBottomSheet(BottomSheetDisplayConfig bottomSheetDisplayConfig);

        public abstract Builder setEngagementPanel(EngagementPanelDisplayConfig engagementPanelDisplayConfig);

        /**
         * Both null is allowed; setting both is rejected after the value is built.
         */
        public InlineInstallsDisplayConfig build() {
            InlineInstallsDisplayConfig value = autoBuild();
            if (value.bottomSheet() != null && value.engagementPanel() != null) {
                CoroutineErrors.illegalArgument("InlineInstallsDisplayConfig cannot configure both bottomSheet and engagementPanel.");
                return null;
            }
            InlineInstallsDisplayConfig inlineInstallsDisplayConfig = value;
            return inlineInstallsDisplayConfig;
        }
    }
}
