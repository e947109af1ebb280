// Stand-in for Compose's snapshot read observer.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ReadListener extends Function1<Object, Unit> {
}
