// Stand-in for Compose's AnimationState factory (its defaults mask is not needed here).
package unnamed;

public final class AnimStates {
    public static AnimState create(float value, float velocity, int defaultsMask) {
        return new AnimState(value, velocity);
    }
}
