package com.google.android.play.core.hsdp.model;

import unnamed.TargetAppContextImpl;

/**
 * Ignores any settings and always builds a default target context.
 */
public final class i extends TargetAppContext.Builder {
    @Override
    public final TargetAppContext build() {
        return new TargetAppContextImpl();
    }
}
