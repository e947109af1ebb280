// Stand-in for the Play inline-install model's DeepLinkContext.
package com.google.android.play.core.hsdp.model;

public abstract class DeepLinkContext {
    public static abstract class Builder {
        public abstract DeepLinkContext build();

        public abstract Builder setCallerAppContext(CallerAppContext callerAppContext);

        public abstract Builder setTargetAppContext(TargetAppContext targetAppContext);
    }
}
