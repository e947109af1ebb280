package com.google.android.play.core.hsdp.model;

import unnamed.BottomSheetDisplayConfigImpl;

/**
 * Ignores any settings and always builds a default bottom-sheet config.
 */
public final class a extends BottomSheetDisplayConfig.Builder {
    @Override
    public final BottomSheetDisplayConfig build() {
        return new BottomSheetDisplayConfigImpl();
    }
}
