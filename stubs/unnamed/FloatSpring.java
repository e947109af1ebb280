// Stand-in for Compose's FloatSpringSpec: a damped spring towards the target value.
package unnamed;

public final class FloatSpring implements FloatSpec {
    private final double damping;
    private final double naturalFrequency;
    private final float visibilityThreshold;

    public FloatSpring(float dampingRatio, float stiffness) {
        this(dampingRatio, stiffness, 0.01F);
    }

    public FloatSpring(float dampingRatio, float stiffness, float visibilityThreshold) {
        this.damping = dampingRatio;
        this.naturalFrequency = Math.sqrt(stiffness);
        this.visibilityThreshold = visibilityThreshold;
    }

    // Displacement from the target and velocity after the given seconds, with both exponents and
    // their weights: x(t) = a e^(ra t) + b e^(rb t), or (a + b t) e^(r t), or e^(r t) (a cos wt + b sin wt).
    private double[] state(double seconds, double start, double velocity) {
        double r = -damping * naturalFrequency;
        if (damping > 1) {
            double s = naturalFrequency * Math.sqrt(damping * damping - 1);
            double rb = r + s, ra = r - s;
            double b = (ra * start - velocity) / (ra - rb), a = start - b;
            double ea = a * Math.exp(ra * seconds), eb = b * Math.exp(rb * seconds);
            return new double[] {ea + eb, ea * ra + eb * rb, Math.abs(ea) + Math.abs(eb)};
        }
        double e = Math.exp(r * seconds);
        if (damping == 1) {
            double b = velocity + naturalFrequency * start, x = (start + b * seconds) * e;
            return new double[] {x, x * r + b * e, (Math.abs(start) + Math.abs(b) * seconds) * e};
        }
        double w = naturalFrequency * Math.sqrt(1 - damping * damping);
        double b = (velocity - r * start) / w, cos = Math.cos(w * seconds), sin = Math.sin(w * seconds);
        double x = e * (start * cos + b * sin);
        return new double[] {x, x * r + e * w * (b * cos - start * sin), Math.hypot(start, b) * e};
    }

    @Override
    public float getValueFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        return targetValue + (float) state(playTimeNanos / 1e9, initialValue - targetValue, initialVelocity)[0];
    }

    @Override
    public float getVelocityFromNanos(long playTimeNanos, float initialValue, float targetValue, float initialVelocity) {
        return (float) state(playTimeNanos / 1e9, initialValue - targetValue, initialVelocity)[1];
    }

    @Override
    public float getEndVelocity(float initialValue, float targetValue, float initialVelocity) {
        return 0F;
    }

    // The first millisecond at which the displacement's envelope stays within the visibility threshold.
    @Override
    public long getDurationNanos(float initialValue, float targetValue, float initialVelocity) {
        long millis = 0;
        while (state(millis / 1e3, initialValue - targetValue, initialVelocity)[2] > visibilityThreshold) {
            millis++;
        }
        return millis * 1_000_000L;
    }
}
