// Stand-in for Compose's shared default spring animations (damping 1, stiffness 1500).
package unnamed;

public final class SpringPresets {
    public static final Object DEFAULT_ANIMATIONS = new PlatformBridge(1.0F, 1500.0F);
}
