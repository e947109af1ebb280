/*
 * Wraps the cooldown suspend function as a two-argument coroutine block. Invoking it passes the
 * stored cycle and controller, with the caller's continuation, to cooldown, whose result it
 * returns.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The banner's cooldown job; cycle is a kotlin.time.Duration, as BannerController keeps it. */
public final class CooldownBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final long cycle;
    private final BannerController controller;

    public CooldownBlock(long cycle, BannerController controller, Continuation<?> completion) {
        this.cycle = cycle;
        this.controller = controller;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return BannerCallbacksKt.cooldown(cycle, controller, continuation);
    }
}
