// Stand-in for Play services' merged lambdas of a current-location call: the one-shot listener (client, task)
// and the registration (holder, task).
package unnamed;

public final class PendingCall {
    public final Object source;
    public final Object target;

    public PendingCall(LocationApiClient client, TaskSource task, byte kind, boolean unused) {
        this.source = client;
        this.target = task;
    }

    public PendingCall(LocationHolder holder, TaskSource task, byte kind) {
        this.source = task;
        this.target = holder;
    }
}
