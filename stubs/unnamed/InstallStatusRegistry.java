// Stand-in for Play Core's install-status listener registry (AppUpdateListenerRegistry).
package unnamed;

public class InstallStatusRegistry {
}
