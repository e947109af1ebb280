/*
 * Client-side binder proxy that sends one ad request to a remote service. It packs the interface
 * token, a presence marker, the request parcel and the callback binder into a Parcel. It then
 * performs transaction code 8 and rethrows any failure unchecked.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdServiceProxy extends ServiceStub implements AdService {

    public AdServiceProxy(IBinder remote, String ifaceName, byte flags) {
        super(remote, ifaceName, flags);
    }

    public final void requestAd(dramerex.TokenRequest tokenRequest, dramerex.TokenFetcher callback) {
        try {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            int flag = ParcelUtils.flag;
            // The 1 flags a non-null parcelable, following the usual AIDL layout, before the
            // request writes its own fields.
            data.writeInt(1);
            tokenRequest.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(8, data, reply, 0);
                // Rethrows any exception that the remote side wrote into the reply.
                reply.readException();
            } finally {
                // Both parcels are recycled whether the transaction succeeds or throws.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException escape here without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
