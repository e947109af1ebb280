// Stand-in for the Play inline-install model's request value.
package com.google.android.play.core.hsdp.model;

public final class g extends InlineInstallRequest {
    public final String targetPackage;
    public final String referrer;
    public final boolean autoTrigger;
    public final InlineInstallsDisplayConfig displayConfig;
    public final DeepLinkContext deepLinkContext;

    public g(String targetPackage, String referrer, boolean autoTrigger, InlineInstallsDisplayConfig displayConfig,
            DeepLinkContext deepLinkContext) {
        this.targetPackage = targetPackage;
        this.referrer = referrer;
        this.autoTrigger = autoTrigger;
        this.displayConfig = displayConfig;
        this.deepLinkContext = deepLinkContext;
    }
}
