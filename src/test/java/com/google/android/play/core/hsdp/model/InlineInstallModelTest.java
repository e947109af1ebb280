/*
 * Checks the builders of the inline-install model. A display config carries either a bottom sheet
 * or an engagement panel, and a deep-link context keeps the caller and target it was given. The
 * engagement-panel and install-request builders refuse nulls in their setters, and when built they
 * name every required property left unset. Failures are compared as text made by the error helper,
 * so both the exception class and its message must match exactly.
 */
package com.google.android.play.core.hsdp.model;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.DeepLinkContextImpl;

public class InlineInstallModelTest {
    /**
     * Runs the build and turns any RuntimeException into "SimpleName: message", or returns null
     * when nothing is thrown. This lets one assertEquals check both the exception type and its
     * wording.
     */
    private static String error(Runnable build) {
        try {
            build.run();
        } catch (RuntimeException e) {
            return e.getClass().getSimpleName() + ": " + e.getMessage();
        }
        return null;
    }

    @Test
    public void displayConfigHoldsOneOfBottomSheetOrPanelNeverBoth() {
        BottomSheetDisplayConfig sheet = new a().build();
        EngagementPanelDisplayConfig panel = new d().setCallerHeightRatio(0.5F).setCallerWidthRatio(1F)
                .setDismissThreshold(0.2F).setLandscapeAnchoring(new LayoutGravity()).setCornerStyle(new CornerStyle()).autoBuild();
        InlineInstallsDisplayConfig forSheet = InlineInstallsDisplayConfig.forBottomSheet(sheet);
        assertSame(sheet, forSheet.bottomSheet());
        assertNull(forSheet.engagementPanel());
        assertSame(panel, InlineInstallsDisplayConfig.forEngagementPanel(panel).engagementPanel());
        // An empty builder still builds, and the result has no bottom sheet, so neither kind of
        // display is required.
        assertNull(InlineInstallsDisplayConfig.builder().build().bottomSheet());
        // Setting both kinds is refused with IllegalArgumentException; one does not silently
        // replace the other.
        assertEquals("IllegalArgumentException: InlineInstallsDisplayConfig cannot configure both bottomSheet and engagementPanel.",
                error(() -> InlineInstallsDisplayConfig.builder().setBottomSheet(sheet).setEngagementPanel(panel).build()));
    }

    @Test
    public void deepLinkContextKeepsCallerAndTarget() {
        CallerAppContext caller = new b().build();
        TargetAppContext target = new i().build();
        DeepLinkContextImpl context = (DeepLinkContextImpl) new c().setCallerAppContext(caller).setTargetAppContext(target).build();
        assertSame(caller, context.callerAppContext);
        assertSame(target, context.targetAppContext);
    }

    @Test
    public void engagementPanelNeedsEveryValueAndTakesZeroRatios() {
        LayoutGravity gravity = new LayoutGravity();
        // Zero is accepted for the height ratio and the dismiss threshold, so these values are
        // checked for presence only, not for being positive.
        e panel = (e) new d().setCallerHeightRatio(0F).setCallerWidthRatio(0.75F).setDismissThreshold(0F)
                .setLandscapeAnchoring(gravity).setCornerStyle(new CornerStyle()).autoBuild();
        assertEquals(0.75F, panel.callerWidthRatio, 0F);
        assertSame(gravity, panel.landscapeAnchoring);
        // Only the properties that were never set are listed, in this order and separated by
        // single spaces; callerWidthRatio was set, so it is missing from the list.
        assertEquals("IllegalStateException: Missing required properties: callerHeightRatio dismissThreshold landscapeAnchoring cornerStyle",
                error(() -> new d().setCallerWidthRatio(0.75F).autoBuild()));
        // The null checks fire in the setter itself, before autoBuild, so a null never reaches a
        // built panel.
        assertEquals("NullPointerException: Null cornerStyle", error(() -> new d().setCornerStyle(null)));
        assertEquals("NullPointerException: Null landscapeAnchoring", error(() -> new d().setLandscapeAnchoring(null)));
    }

    @Test
    public void installRequestNeedsTargetPackageAndAutoTrigger() {
        InlineInstallsDisplayConfig display = InlineInstallsDisplayConfig.forBottomSheet(new a().build());
        // The referrer is never set, and the built request keeps it as null, so it is optional.
        g request = (g) new f().setTargetPackage("com.example.app").setAutoTrigger(false).setDisplayConfig(display).build();
        assertEquals("com.example.app", request.targetPackage);
        assertFalse(request.autoTrigger);
        assertNull(request.referrer);
        assertSame(display, request.displayConfig);
        // Only targetPackage and autoTrigger are reported when absent; referrer and displayConfig
        // are not required.
        assertEquals("IllegalStateException: Missing required properties: targetPackage autoTrigger", error(() -> new f().build()));
        assertEquals("IllegalStateException: Missing required properties: autoTrigger",
                error(() -> new f().setTargetPackage("com.example.app").setReferrer("ads").build()));
        assertEquals("NullPointerException: Null targetPackage", error(() -> new f().setTargetPackage(null)));
    }
}
