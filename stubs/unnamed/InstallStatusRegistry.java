// Stand-in for Play Core's install-status listener registry (AppUpdateListenerRegistry).
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

/** Holds its log tag, the install-status broadcast filter and the application context it listens on. */
public class InstallStatusRegistry {
    public final String tag;
    public final IntentFilter filter;
    public final Context context;

    public InstallStatusRegistry(String tag, IntentFilter filter, Context context) {
        this.tag = tag;
        this.filter = filter;
        this.context = context;
    }
}
