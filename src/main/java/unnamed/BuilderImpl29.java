/*
 * Builds WindowInsetsCompat on top of the platform WindowInsets.Builder. Each setter converts a
 * compat Insets to its platform form and stores it in the builder. build() turns the builder's
 * result into a compat object and copies the base's extra state onto it.
 */
package unnamed;

import android.view.WindowInsets;

public class BuilderImpl29 extends BuilderImplBase {
    public final WindowInsets.Builder builder;

    public BuilderImpl29() {
        this.builder = WindowInsetsHelper.createBuilder();
    }

    public BuilderImpl29(WindowInsetsCompat insets) {
        super(insets);
        WindowInsets platformInsets = insets.toWindowInsets();
        // Starts from a copy of the given insets when they have a platform form, and from an empty
        // builder otherwise.
        this.builder = platformInsets != null
                ? WindowInsetsHelper.copyBuilder(platformInsets)
                : WindowInsetsHelper.createBuilder();
    }

    @Override
    public WindowInsetsCompat build() {
        // Runs before builder.build() so anything it writes into the builder becomes part of the
        // built insets.
        this.applyInsetTypes();
        WindowInsetsCompat result = WindowInsetsCompat.toWindowInsetsCompat(this.builder.build(), null);
        Insets[] overridden = this.insetsTypeMask;
        InsetsImpl impl = result.impl;
        // The overridden insets and bounding rects are held only in the base state, so they are
        // copied onto the new impl, and its root window insets are cleared.
        impl.setOverriddenInsets(overridden);
        impl.setRootWindowInsets(null);
        impl.setBoundingRects(super.boundingRects);
        impl.setBoundingRectsIgnoringVisibility(super.boundingRectsIgnoringVisibility);
        return result;
    }

    @Override
    public void setSystemWindowInsets(Insets insets) {
        WindowInsetsHelper.setSystemWindowInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(Insets insets) {
        WindowInsetsHelper.setSystemGestureInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(Insets insets) {
        WindowInsetsHelper.setMandatorySystemGestureInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(Insets insets) {
        WindowInsetsHelper.setTappableElementInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(Insets insets) {
        WindowInsetsHelper.setStableInsets(this.builder, insets.toPlatformInsets());
    }
}
