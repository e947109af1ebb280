// Stand-in for the Play inline-install model's CallerAppContext value.
package unnamed;

import com.google.android.play.core.hsdp.model.CallerAppContext;

public final class CallerAppContextImpl extends CallerAppContext {
}
