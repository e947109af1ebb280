// Stand-in for Compose's FloatExponentialDecaySpec.
package unnamed;

public final class DecaySpec {
    private final float friction;
    private final float absVelocityThreshold;

    public DecaySpec(float frictionMultiplier, float absVelocityThreshold) {
        this.friction = -4.2F * frictionMultiplier;
        // Kept as given, unlike Compose, which uses abs(threshold) raised to at least 0.0000001.
        this.absVelocityThreshold = absVelocityThreshold;
    }

    public float getValueFromNanos(long playTimeNanos, float initialValue, float initialVelocity) {
        return initialValue - initialVelocity / friction + initialVelocity / friction * (float) Math.exp(friction * playTimeNanos / 1e9);
    }

    public float getVelocityFromNanos(long playTimeNanos, float initialVelocity) {
        return initialVelocity * (float) Math.exp(friction * playTimeNanos / 1e9);
    }

    public long getDurationNanos(float initialVelocity) {
        return (long) (Math.log(absVelocityThreshold / Math.abs(initialVelocity)) / friction * 1e9);
    }
}
