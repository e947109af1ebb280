// Stand-in for Compose's AnimationState of a float.
package unnamed;

public final class AnimState {
    public float value;
    public float velocity;

    public AnimState(float value, float velocity) {
        this.value = value;
        this.velocity = velocity;
    }
}
