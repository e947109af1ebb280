package com.google.android.play.core.hsdp.model;

import unnamed.DeepLinkContextImpl;

/**
 * Neither setter checks for null, so build may pass null contexts straight into the result.
 */
public final class c extends DeepLinkContext.Builder {
    public CallerAppContext a;
    public TargetAppContext b;

    @Override
    public final DeepLinkContext build() {
        DeepLinkContextImpl deepLinkContextImpl = new DeepLinkContextImpl(this.a, this.b);
        return deepLinkContextImpl;
    }

    @Override
    public final DeepLinkContext.Builder setCallerAppContext(CallerAppContext callerAppContext) {
        this.a = callerAppContext;
        return this;
    }

    @Override
    public final DeepLinkContext.Builder setTargetAppContext(TargetAppContext targetAppContext) {
        this.b = targetAppContext;
        return this;
    }
}
