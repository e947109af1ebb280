// Stand-in for the Play inline-install model's engagement panel value.
package com.google.android.play.core.hsdp.model;

public final class e extends EngagementPanelDisplayConfig {
    public final float callerHeightRatio;
    public final float callerWidthRatio;
    public final float dismissThreshold;
    public final LayoutGravity landscapeAnchoring;
    public final CornerStyle cornerStyle;

    public e(float callerHeightRatio, float callerWidthRatio, float dismissThreshold, LayoutGravity landscapeAnchoring,
            CornerStyle cornerStyle) {
        this.callerHeightRatio = callerHeightRatio;
        this.callerWidthRatio = callerWidthRatio;
        this.dismissThreshold = dismissThreshold;
        this.landscapeAnchoring = landscapeAnchoring;
        this.cornerStyle = cornerStyle;
    }
}
