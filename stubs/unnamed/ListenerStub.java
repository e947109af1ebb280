// Stand-in for Play services' current-location callback binder: the service sends a location or none.
package unnamed;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;

public final class ListenerStub extends Binder {
    private final TaskSource task;

    public ListenerStub(TaskSource task) {
        this.task = task;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        task.setResult(data.readInt() == 0 ? null : Location.CREATOR.createFromParcel(data));
        return true;
    }
}
