// Stand-in for the Play inline-install model's DeepLinkContext value.
package unnamed;

import com.google.android.play.core.hsdp.model.CallerAppContext;
import com.google.android.play.core.hsdp.model.DeepLinkContext;
import com.google.android.play.core.hsdp.model.TargetAppContext;

public final class DeepLinkContextImpl extends DeepLinkContext {
    public final CallerAppContext callerAppContext;
    public final TargetAppContext targetAppContext;

    public DeepLinkContextImpl(CallerAppContext callerAppContext, TargetAppContext targetAppContext) {
        this.callerAppContext = callerAppContext;
        this.targetAppContext = targetAppContext;
    }
}
