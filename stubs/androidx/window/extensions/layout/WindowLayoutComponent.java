// Stand-in for the window extensions' layout component, which the device supplies.
package androidx.window.extensions.layout;

public interface WindowLayoutComponent {
}
