// Stand-in for the Play inline-install model's CornerStyle, a value of the engagement panel.
package com.google.android.play.core.hsdp.model;

public final class CornerStyle {
}
