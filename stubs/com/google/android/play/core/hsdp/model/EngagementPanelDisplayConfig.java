// Stand-in for the Play inline-install model's EngagementPanelDisplayConfig.
package com.google.android.play.core.hsdp.model;

public abstract class EngagementPanelDisplayConfig {
    public static abstract class Builder {
        public abstract EngagementPanelDisplayConfig autoBuild();

        public abstract Builder setCallerHeightRatio(float ratio);

        public abstract Builder setCallerWidthRatio(float ratio);

        public abstract Builder setCornerStyle(CornerStyle style);

        public abstract Builder setDismissThreshold(float threshold);

        public abstract Builder setLandscapeAnchoring(LayoutGravity gravity);
    }
}
