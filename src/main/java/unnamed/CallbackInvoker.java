/*
 * Captures the arguments of one ContentRenderer.render call and replays them each time invoke
 * runs. The first invoke argument is passed as the Composer, and invoke returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class CallbackInvoker implements CoroutineScopeFlow {

    public final long onFrame;
    public final float onSeek;
    public final ModifierChain source;
    public final boolean transform;
    public final long updateAnimations;

    public CallbackInvoker(ModifierChain modifierChain, long onFrame, long updateAnimations, int transform, float onSeek, int flags) {
        this.source = modifierChain;
        this.onFrame = onFrame;
        this.updateAnimations = updateAnimations;
        // The int flag is stored as a boolean and turned back into 1 or 0 in invoke, so any
        // nonzero input is replayed as 1.
        this.transform = transform != 0;
        this.onSeek = onSeek;
    }

    @Override // unnamed.CoroutineScopeFlow
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int changedFlags = ComposableLambdas.adjustChangedFlags(385);
        ContentRenderer.render(this.source, this.onFrame, this.updateAnimations, this.transform ? 1 : 0, this.onSeek, (Composer) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
