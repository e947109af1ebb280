// Stand-in for Play services' binder proxy base: real transactions against the service's binder.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceClient {
    public final IBinder remote;
    public final String descriptor;

    public ServiceClient(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel transact(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            Errors.rethrow(e);
        } finally {
            data.recycle();
        }
        return reply;
    }

    public void transactOneway(Parcel data, int code) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            Errors.rethrow(e);
        } finally {
            data.recycle();
        }
    }
}
