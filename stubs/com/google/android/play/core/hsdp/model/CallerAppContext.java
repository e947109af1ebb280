// Stand-in for the Play inline-install model's CallerAppContext.
package com.google.android.play.core.hsdp.model;

public abstract class CallerAppContext {
    public static abstract class Builder {
        public abstract CallerAppContext build();
    }
}
