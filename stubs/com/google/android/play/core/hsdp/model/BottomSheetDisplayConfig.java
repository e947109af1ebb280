// Stand-in for the Play inline-install model's BottomSheetDisplayConfig.
package com.google.android.play.core.hsdp.model;

public abstract class BottomSheetDisplayConfig {
    public static abstract class Builder {
        public abstract BottomSheetDisplayConfig build();
    }
}
