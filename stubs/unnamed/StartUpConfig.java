// Stand-in for androidx.webkit's WebViewStartUpConfig.
package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;

public final class StartUpConfig {
    public final Executor backgroundExecutor;
    public final boolean shouldRunUiThreadStartUpTasks;
    public final Set profileNamesToLoad;

    public StartUpConfig(Executor backgroundExecutor, boolean shouldRunUiThreadStartUpTasks, Set profileNamesToLoad) {
        this.backgroundExecutor = backgroundExecutor;
        this.shouldRunUiThreadStartUpTasks = shouldRunUiThreadStartUpTasks;
        this.profileNamesToLoad = profileNamesToLoad;
    }
}
