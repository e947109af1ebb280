// Stand-in for Compose's VectorizedFloatAnimationSpec: animates each component with its own float spec.
package unnamed;

public final class SpecBridge implements VectorAnimationSpec {
    private final SpringComponents animations;

    public SpecBridge(Object animations, byte kind) {
        this.animations = (SpringComponents) animations;
    }

    @Override
    public boolean isInfinite() {
        return false;
    }

    @Override
    public long getDurationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        long max = 0;
        for (int i = 0; i < initialValue.values.length; i++) {
            max = Math.max(max, animations.get(i).getDurationNanos(initialValue.values[i], targetValue.values[i],
                    initialVelocity.values[i]));
        }
        return max;
    }

    @Override
    public AnimVector getValueFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue,
            AnimVector initialVelocity) {
        // This stub allocates a fresh vector on every call, whereas Compose's
        // VectorizedFloatAnimationSpec fills and returns one value vector that it keeps per spec,
        // and does the same for velocity and end velocity.
        float[] values = new float[initialValue.values.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = animations.get(i).getValueFromNanos(playTimeNanos, initialValue.values[i], targetValue.values[i],
                    initialVelocity.values[i]);
        }
        return new AnimVector(values);
    }

    @Override
    public AnimVector getVelocityFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue,
            AnimVector initialVelocity) {
        float[] values = new float[initialValue.values.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = animations.get(i).getVelocityFromNanos(playTimeNanos, initialValue.values[i], targetValue.values[i],
                    initialVelocity.values[i]);
        }
        return new AnimVector(values);
    }

    @Override
    public AnimVector getEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        float[] values = new float[initialValue.values.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = animations.get(i).getEndVelocity(initialValue.values[i], targetValue.values[i], initialVelocity.values[i]);
        }
        return new AnimVector(values);
    }
}
