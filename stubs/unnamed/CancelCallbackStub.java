// Stand-in for Play services' status callback binder: status 0 completes the registration, any other fails it.
package unnamed;

import android.os.Binder;
import android.os.Parcel;

public class CancelCallbackStub extends Binder {
    private final TaskSource registration;

    public CancelCallbackStub(Object unused, TaskSource registration) {
        this.registration = registration;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int status = data.readInt();
        if (status == 0) {
            registration.setResult(null);
        } else {
            registration.setException(new IllegalStateException("Location registration failed: status " + status));
        }
        return true;
    }
}
