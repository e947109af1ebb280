package android.app.constants;

/**
 * Compile-time constants, so readers must be recompiled when a value changes.
 */
public final class ConstantsHolder {
    public static final int FLAG_ALPHA = -1885646413;
    public static final int FLAG_BETA = 640371489;
    public static final int FLAG_GAMMA = -108583792;
    public static final int FLAG_DELTA = 1224175033;
}
