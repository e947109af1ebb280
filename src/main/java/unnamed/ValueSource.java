/*
 * Suspending source that loads either a value or a default for a long argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueSource {
    Object loadValue(long value, Continuation continuation);

    Object loadDefault(long value, Continuation continuation);
}
