// Stand-in for Play services' completion listener that fails the caller's task when its registration fails.
package unnamed;

public final class LocationResultCallback {
    private final TaskSource task;

    public LocationResultCallback(TaskSource task, byte kind) {
        this.task = task;
    }

    public void onComplete(TaskSource.Task registration) {
        if (registration.exception != null) {
            task.setException(registration.exception);
        }
    }
}
