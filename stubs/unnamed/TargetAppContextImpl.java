// Stand-in for the Play inline-install model's TargetAppContext value.
package unnamed;

import com.google.android.play.core.hsdp.model.TargetAppContext;

public final class TargetAppContextImpl extends TargetAppContext {
}
