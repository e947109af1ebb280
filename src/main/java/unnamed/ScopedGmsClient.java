package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * GMS client base that wraps the two connection listeners in bridges. It passes them, together
 * with the context's client settings, the shared cache keys and the package name, to
 * BaseGmsClient, and keeps the scope set taken from the given channel. The scopes are reported as
 * requested only when sign-in is required, and no account is ever supplied.
 */
public abstract class ScopedGmsClient extends BaseGmsClient implements ScopeAware {
    public final Set scopes;

    /**
     * Constructs the ScopedGmsClient.
     */
    public ScopedGmsClient(Context context, Looper looper, int i, OutputChannel outputChannel,
                           ConnectionListener connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(
                context,
                looper,
                ClientSettings.getInstance(context),
                CacheKeys.instance,
                i,
                new PlatformBridge(checkListeners(connectionCallbacks, connectionFailedListener), (byte) 16),
                new ConnectionFailedBridge(connectionFailedListener, (byte) 24),
                (String) outputChannel.packageName);

        Set set = (Set) outputChannel.scopes;
        for (Scope scope : (Set<Scope>) set) {
            if (!set.contains(scope)) {
                CoroutineUtils.throwIllegalState("Expanding scopes is not permitted, use implied scopes instead");
                throw null;
            }
        }
        // Stores the channel's set itself rather than a copy.
        this.scopes = set;
    }

    /** Checks both listeners for null before the bridges are built. */
    private static ConnectionListener checkListeners(ConnectionListener connectionCallbacks,
                                                      ConnectionFailedListener connectionFailedListener) {
        Intrinsics.checkNotNull(connectionCallbacks);
        Intrinsics.checkNotNull(connectionFailedListener);
        return connectionCallbacks;
    }

    @Override
    public final Set getRequestedScopes() {
        // Without sign-in the client requests no scopes, even if some were given.
        return requiresSignIn() ? scopes : Collections.EMPTY_SET;
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final Set getScopes() {
        return scopes;
    }
}
