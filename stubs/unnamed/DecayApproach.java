// Stand-in for Compose's snap approach animation.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface DecayApproach {
    Object animate(ScrollScope scope, Float offset, Float velocity, Function1 onProgress, Continuation frame);
}
