package androidx.window.extensions;

import androidx.window.extensions.layout.WindowLayoutComponent;

/** A device's window extensions for tests: present, at vendor API level {@code level}, once it is set. */
public class WindowExtensionsProvider {
    public static Integer level;

    public static WindowExtensionsProvider getWindowExtensions() {
        return new WindowExtensionsProvider();
    }

    public int getVendorApiLevel() {
        return level;
    }

    public WindowLayoutComponent getWindowLayoutComponent() {
        return level == null ? null : new WindowLayoutComponent() {};
    }
}
