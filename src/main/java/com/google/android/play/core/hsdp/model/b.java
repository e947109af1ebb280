package com.google.android.play.core.hsdp.model;

import unnamed.CallerAppContextImpl;

/**
 * Ignores any settings and always builds a default caller context.
 */
public final class b extends CallerAppContext.Builder {
    @Override
    public final CallerAppContext build() {
        return new CallerAppContextImpl();
    }
}
