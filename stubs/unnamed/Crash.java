// Stand-in for Kotlin's helper that throws when no branch of an exhaustive "when" matches.
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Crash {
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
