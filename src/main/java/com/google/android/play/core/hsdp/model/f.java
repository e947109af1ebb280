package com.google.android.play.core.hsdp.model;

import unnamed.CoroutineErrors;

/**
 * Only targetPackage and autoTrigger are required; referrer, display config and deep link context
 * may stay null.
 */
public final class f extends InlineInstallRequest.Builder {
    public String a;
    public String b;
    public boolean c;
    public InlineInstallsDisplayConfig d;
    public DeepLinkContext e;
    /**
     * Records that autoTrigger was set, since a false default cannot be told apart from an
     * explicit false.
     */
    public boolean f;

    @Override
    public final InlineInstallRequest build() {
        if (this.f) {
            String str = this.a;
            if (str != null) {
                return new g(str, this.b, this.c, this.d, this.e);
            }
        }
        // Example: no calls at all yield "Missing required properties: targetPackage autoTrigger".
        StringBuilder sb = new StringBuilder();
        if (this.a == null) {
            sb.append(" targetPackage");
        }
        if (!this.f) {
            sb.append(" autoTrigger");
        }
        CoroutineErrors.missingRequired("Missing required properties:".concat(sb.toString()));
        return null;
    }

    @Override
    public final InlineInstallRequest.Builder setAutoTrigger(boolean trigger) {
        this.c = trigger;
        this.f = true;
        return this;
    }

    @Override
    public final InlineInstallRequest.Builder setDeepLinkContext(DeepLinkContext context) {
        this.e = context;
        return this;
    }

    @Override
    public final InlineInstallRequest.Builder setDisplayConfig(InlineInstallsDisplayConfig config) {
        this.d = config;
        return this;
    }

    @Override
    public final InlineInstallRequest.Builder setReferrer(String referrer) {
        this.b = referrer;
        return this;
    }

    @Override
    public final InlineInstallRequest.Builder setTargetPackage(String packageName) {
        if (packageName != null) {
            this.a = packageName;
            return this;
        } else {
            CoroutineErrors.nullValue("Null targetPackage");
            return null;
        }
    }
}
