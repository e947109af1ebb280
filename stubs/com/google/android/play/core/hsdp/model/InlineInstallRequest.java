// Stand-in for the Play inline-install model's InlineInstallRequest.
package com.google.android.play.core.hsdp.model;

public abstract class InlineInstallRequest {
    public static abstract class Builder {
        public abstract InlineInstallRequest build();

        public abstract Builder setAutoTrigger(boolean trigger);

        public abstract Builder setDeepLinkContext(DeepLinkContext context);

        public abstract Builder setDisplayConfig(InlineInstallsDisplayConfig config);

        public abstract Builder setReferrer(String referrer);

        public abstract Builder setTargetPackage(String packageName);
    }
}
