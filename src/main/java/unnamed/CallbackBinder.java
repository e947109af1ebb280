package unnamed;

public final class CallbackBinder extends BinderBase {
    public final TaskRunner runner;
    public final TaskRunner taskRunner;
    public final CallbackLogger logger;
    public final ListenerSet listeners;

    /**
     * Both runner fields end up holding the same TaskRunner instance.
     */
    public CallbackBinder(TaskRunner taskRunner, ListenerSet listenerSet, String str) {
        this.runner = taskRunner;
        this.taskRunner = taskRunner;
        this.listeners = listenerSet;
        this.logger = new CallbackLogger("OnRequestInstallCallback", (byte) 12);
        // Binder.attachInterface makes queryLocalInterface with this descriptor return this
        // object, so in-process callers skip IPC.
        attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }
}
