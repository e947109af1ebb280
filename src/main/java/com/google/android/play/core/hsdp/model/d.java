package com.google.android.play.core.hsdp.model;

import unnamed.CoroutineErrors;

/**
 * Floats have no unset value, so bits in f track which ones were given; zero stays a valid ratio.
 */
public final class d extends EngagementPanelDisplayConfig.Builder {
    public float a;
    public float b;
    public float c;
    public LayoutGravity d;
    public CornerStyle e;
    public byte f;

    @Override
    public final EngagementPanelDisplayConfig autoBuild() {
        // Bits 1, 2 and 4 mark the float properties that were set.
        if (this.f == 7) {
            LayoutGravity layoutGravity = this.d;
            if (layoutGravity != null) {
                CornerStyle cornerStyle = this.e;
                if (cornerStyle != null) {
                    return new e(this.a, this.b, this.c, layoutGravity, cornerStyle);
                }
            }
        }
        // Example: only the width ratio set leaves f at 2, listing callerHeightRatio,
        // dismissThreshold and, if unset, landscapeAnchoring and cornerStyle.
        StringBuilder sb = new StringBuilder();
        if ((this.f & 1) == 0) {
            sb.append(" callerHeightRatio");
        }
        if ((this.f & 2) == 0) {
            sb.append(" callerWidthRatio");
        }
        if ((this.f & 4) == 0) {
            sb.append(" dismissThreshold");
        }
        if (this.d == null) {
            sb.append(" landscapeAnchoring");
        }
        if (this.e == null) {
            sb.append(" cornerStyle");
        }
        CoroutineErrors.missingRequired("Missing required properties:".concat(sb.toString()));
        return null;
    }

    @Override
    public final EngagementPanelDisplayConfig.Builder setCallerHeightRatio(float ratio) {
        this.a = ratio;
        this.f = (byte) (this.f | 1);
        return this;
    }

    @Override
    public final EngagementPanelDisplayConfig.Builder setCallerWidthRatio(float ratio) {
        this.b = ratio;
        this.f = (byte) (this.f | 2);
        return this;
    }

    @Override
    public final EngagementPanelDisplayConfig.Builder setCornerStyle(CornerStyle style) {
        // Null is rejected at once rather than at build time.
        if (style != null) {
            this.e = style;
            return this;
        } else {
            CoroutineErrors.nullValue("Null cornerStyle");
            return null;
        }
    }

    @Override
    public final EngagementPanelDisplayConfig.Builder setDismissThreshold(float threshold) {
        this.c = threshold;
        this.f = (byte) (this.f | 4);
        return this;
    }

    @Override
    public final EngagementPanelDisplayConfig.Builder setLandscapeAnchoring(LayoutGravity gravity) {
        if (gravity != null) {
            this.d = gravity;
            return this;
        } else {
            CoroutineErrors.nullValue("Null landscapeAnchoring");
            return null;
        }
    }
}
