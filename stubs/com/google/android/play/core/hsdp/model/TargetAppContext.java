// Stand-in for the Play inline-install model's TargetAppContext.
package com.google.android.play.core.hsdp.model;

public abstract class TargetAppContext {
    public static abstract class Builder {
        public abstract TargetAppContext build();
    }
}
