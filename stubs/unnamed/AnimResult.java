// Stand-in for Compose's AnimationResult: where the animation ended and its state.
package unnamed;

public final class AnimResult {
    public final float endValue;
    public final AnimState state;

    public AnimResult(float endValue, AnimState state) {
        this.endValue = endValue;
        this.state = state;
    }
}
